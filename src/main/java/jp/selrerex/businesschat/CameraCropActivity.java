package jp.selrerex.businesschat;

public class CameraCropActivity extends jp.selrerex.businesschat.extendables.BaseActivity {
}
