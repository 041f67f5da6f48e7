/*
 * Shows one of four chat-detail prompts, picked by the type given at construction: leave a chat,
 * remove a member, enter a custom number of days for sharing history, or rename a group. onCreate
 * inflates the layout and binds views with ButterKnife. It then sets the title, the visible inputs
 * and the option label from the type and from any group or user name set beforehand. The option
 * button reads the input for the current type and reports it through the listener, while cancel
 * clears both inputs and dismisses. setCurrentGroupName and setUserName must be called before the
 * first show, because onCreate is the only place that reads them.
 */
package jp.selrerex.msteam.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import jp.selrerex.core.resources.R;
import jp.selrerex.core.resources.R2;

public class MSTChatDetailDialog extends Dialog {

    @BindView(R2.id.edt_change_name)
    EditText edtChangeName;
    @BindView(R2.id.edt_day)
    EditText edtDay;
    @BindView(R2.id.tv_leave_chat)
    TextView tvLeaveChat;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_option)
    TextView tvOption;
    @BindView(R2.id.line_view)
    View lineView;

    public enum ChatDetailType {
        LEAVE_CHAT,
        REMOVE_FROM_CHAT,
        SHARE_CHAT_HISTORY,
        CHANGE_GROUP_NAME
    }

    public interface ChatDetailListener {
        void onLeaveGroupChat();

        void onCustomizedDay(int day);

        void onChangeGroupName(String name);
    }

    /**
     * Prefilled into the rename field for CHANGE_GROUP_NAME; when null or empty, the field just
     * gets focus.
     */
    private String groupName;

    /**
     * Format argument for the REMOVE_FROM_CHAT title and message; if it was never set, the
     * formatted text receives null.
     */
    private String userName;

    public void setIOnChangeMSTChat(ChatDetailListener listener) {
        iOnChangeMSTChat = listener;
    }

    /**
     * May be null; each option path checks it and returns early, leaving the dialog open, when it
     * is missing.
     */
    private ChatDetailListener iOnChangeMSTChat;

    /**
     * Fixed at construction; it decides both how the views are set up and what the option button
     * does.
     */
    private final ChatDetailType type;

    public MSTChatDetailDialog(Context context, ChatDetailType type) {
        this(context, type, null);
    }

    public MSTChatDetailDialog(Context context, ChatDetailType type, ChatDetailListener iOnChangeMSTChat) {
        super(context, R.style.Theme_Dialog);
        this.type = type;
        this.iOnChangeMSTChat = iOnChangeMSTChat;
    }

    /**
     * onCreate does not run again when the same instance is shown later, so clearing here makes a
     * reshown dialog start empty, prefilled group name included.
     */
    private void clearAndDismis() {
        edtChangeName.setText("");
        edtDay.setText("");
        dismiss();
    }

    /**
     * Only the views needed by the current type are made visible; the rest keep the visibility the
     * layout gives them.
     */
    private void onViewReadly() {
        switch (type) {
            case CHANGE_GROUP_NAME:
                tvTitle.setText(R.string.chat_detail_title_change_group_name);
                edtChangeName.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(groupName)) {
                    edtChangeName.setText(groupName);
                    edtChangeName.requestFocus(groupName.length());
                } else {
                    edtChangeName.requestFocus();
                }
                break;
            case SHARE_CHAT_HISTORY:
                tvTitle.setText(R.string.mst_title_share_chat_history_customized);
                edtDay.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                edtDay.requestFocus();
                tvOption.setText(R.string.chat_detail_option_ok);
                break;
            case REMOVE_FROM_CHAT:
                tvTitle.setText(getContext().getString(R.string.mst_chat_delete_member_title, userName));
                tvLeaveChat.setVisibility(View.VISIBLE);
                tvLeaveChat.setText(getContext().getString(R.string.mst_chat_delete_member_option, userName));
                tvOption.setText(R.string.remove);
                break;
            case LEAVE_CHAT:
                tvTitle.setText(R.string.mst_leave_chat);
                tvLeaveChat.setVisibility(View.VISIBLE);
                tvLeaveChat.setText(R.string.chat_detail_content_leave_chat);
                tvOption.setText(R.string.chat_detail_option_leave);
                break;
        }
    }

    @OnClick(R2.id.tv_cancel)
    public void cancelChangeMode() {
        clearAndDismis();
    }

    @OnClick(R2.id.tv_option)
    public void onClickOption() {
        // A branch that cannot complete returns early and leaves the dialog open; only paths that
        // break out of the switch reach clearAndDismis.
        switch (type) {
            case SHARE_CHAT_HISTORY:
                String strDay = edtDay.getText().toString().trim();
                if (!TextUtils.isEmpty(strDay)) {
                    // Text that is not a valid int, such as "1e3" or "9999999999", makes parseInt
                    // throw NumberFormatException, and this method does not catch it.
                    int day = Integer.parseInt(strDay);
                    if (iOnChangeMSTChat != null) {
                        iOnChangeMSTChat.onCustomizedDay(day);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                break;
            case LEAVE_CHAT:
            case REMOVE_FROM_CHAT:
                // Dismisses before the callback and returns rather than breaking, so the unused
                // inputs are not cleared; with no listener the dialog stays open.
                if (this.iOnChangeMSTChat != null) {
                    dismiss();
                    iOnChangeMSTChat.onLeaveGroupChat();
                }
                return;
            case CHANGE_GROUP_NAME:
                String name = edtChangeName.getText().toString().trim();
                // A name of only spaces, such as "   ", trims to empty and keeps the dialog open.
                if (!TextUtils.isEmpty(name) && iOnChangeMSTChat != null) {
                    iOnChangeMSTChat.onChangeGroupName(name);
                    break;
                } else {
                    return;
                }
            default:
                return;
        }
        // Reached only after a successful SHARE_CHAT_HISTORY or CHANGE_GROUP_NAME callback.
        clearAndDismis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mst_dialog_chat_detail);
        // Binding must follow setContentView so the views exist, and onViewReadly must follow
        // binding because it dereferences the bound fields.
        ButterKnife.bind(this);
        // Resizes the window when the soft keyboard opens, so the focused input stays on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        onViewReadly();
    }

    public void setCurrentGroupName(String name) {
        groupName = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void showDialog() {
        show();
    }
}
