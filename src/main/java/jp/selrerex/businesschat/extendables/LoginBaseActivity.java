package jp.selrerex.businesschat.extendables;

public class LoginBaseActivity extends BaseActivity {
}
