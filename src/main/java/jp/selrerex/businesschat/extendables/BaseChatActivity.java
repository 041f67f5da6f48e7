package jp.selrerex.businesschat.extendables;

/** Base of the screens with a sticker drawer. */
public class BaseChatActivity extends BaseActivity {
    protected boolean drawerEmojiOpening;

    public boolean isDrawerEmojiOpening() {
        return drawerEmojiOpening;
    }
}
