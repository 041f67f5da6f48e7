package jp.selrerex.businesschat;

public class ChatActivity extends jp.selrerex.businesschat.extendables.BaseChatActivity {
}
