/*
 * Shows one selected member's name with a close icon; the name is set once at construction, and
 * tapping the close icon reports that member to the listener given through setInterface.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.selrerex.app.res.R;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTMemberChatView extends LinearLayout {
    @BindView(R.id.tv_name) TextView tvName;
    private MemberRemoveListener imstMemberChat;
    private ChatUser mstUser;

    public interface MemberRemoveListener {
        void removeMember(ChatUser mstMember);
    }

    /**
     * Builds a view with no member, so the name stays as in the layout and close taps do nothing.
     */
    public MSTMemberChatView(Context context) {
        this(context, null);
    }

    /**
     * init reads the display name of mstUser when it is not null.
     */
    public MSTMemberChatView(Context context, ChatUser mstUser) {
        super(context, null);
        this.mstUser = mstUser;
        init(context, mstUser);
    }

    /**
     * Calls the listener only when both a listener and a member are set.
     */
    @OnClick(R.id.iv_close) public void onRemoveMember() {
        if (null != imstMemberChat && null != mstUser) {
            imstMemberChat.removeMember(mstUser);
        }
    }

    /**
     * inflate with this as root attaches the layout to this view and returns it, so ButterKnife
     * binds this view's fields. Names over 20 characters are cut to 20 plus "...", so a
     * 25-character name shows its first 20 and "..."; null or empty names leave the text
     * untouched.
     */
    private void init(Context context, ChatUser mstUser) {
        View view = inflate(context, R.layout.item_mst_selected, this);
        ButterKnife.bind(view);

        String displayName = null != mstUser ? mstUser.getNameDisplay() : null;
        if (!TextUtils.isEmpty(displayName)) {
            if (displayName.length() > 20) {
                tvName.setText(displayName.substring(0, 20).concat("..."));
            } else {
                tvName.setText(displayName);
            }
        }
    }

    public void setInterface(MemberRemoveListener listener) {
        this.imstMemberChat = listener;
    }
}
