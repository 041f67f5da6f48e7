package jp.selrerex.android.ui.util;

public class LaunchIntentUtils  {
}
