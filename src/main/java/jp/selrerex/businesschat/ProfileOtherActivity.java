package jp.selrerex.businesschat;

public class ProfileOtherActivity extends jp.selrerex.businesschat.extendables.BaseActivity {
}
