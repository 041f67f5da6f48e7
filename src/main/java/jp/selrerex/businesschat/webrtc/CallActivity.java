package jp.selrerex.businesschat.webrtc;

public class CallActivity extends jp.selrerex.businesschat.extendables.BaseActivity {
}
