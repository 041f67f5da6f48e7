package jp.selrerex.businesschat;

public class MainActivity extends jp.selrerex.businesschat.extendables.BaseActivity {
}
