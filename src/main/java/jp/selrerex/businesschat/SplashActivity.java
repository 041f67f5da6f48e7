package jp.selrerex.businesschat;

public class SplashActivity extends jp.selrerex.businesschat.extendables.BaseActivity {
}
