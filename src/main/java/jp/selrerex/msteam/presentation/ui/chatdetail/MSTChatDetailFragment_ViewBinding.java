/*
 * Connects the views in MSTChatDetailFragment's layout to its fields and user actions, and
 * disconnects them again. The constructor looks up each view by id, stores it in the fragment, and
 * attaches listeners that forward clicks and switch changes to the fragment's handler methods. It
 * also keeps its own references to the views that have listeners. unbind clears the fragment
 * fields and removes those listeners.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.core.res.R;

public class MSTChatDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MSTChatDetailFragment target;

    /**
     * The views that have listeners, kept so that unbind can remove exactly those listeners.
     */
    private View editGroupNameView;
    private View addMemberView;
    private View seeAllView;
    private View leaveChatView;
    private View createGroupChatView;
    private View muteChatView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is missing from source or the
     * view has the wrong type. The description strings name the field and method for that error
     * message.
     */
    public MSTChatDetailFragment_ViewBinding(final MSTChatDetailFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_edit_group_name, "field 'rlEditGroupName' and method 'changeGroupName'");
        target.rlEditGroupName = Utils.castView(view, R.id.layout_edit_group_name, "field 'rlEditGroupName'", RelativeLayout.class);
        editGroupNameView = view;
        // The debouncing listener drops clicks that arrive too quickly after an accepted one, so a
        // double tap does not open two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changeGroupName();
            }
        });
        target.rlMuteChat = Utils.findRequiredViewAsType(source, R.id.layout_mute_chat, "field 'rlMuteChat'", RelativeLayout.class);
        target.tvParticipant = Utils.findRequiredViewAsType(source, R.id.tv_participant, "field 'tvParticipant'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_add_member, "field 'llAddMember' and method 'addMember'");
        target.llAddMember = Utils.castView(view, R.id.layout_add_member, "field 'llAddMember'", LinearLayoutCompat.class);
        addMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_all, "field 'tvSeeAll' and method 'seeAllMember'");
        target.tvSeeAll = Utils.castView(view, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
        seeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.seeAllMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_leave_chat, "field 'llLeaveChat' and method 'leaveChat'");
        target.llLeaveChat = Utils.castView(view, R.id.layout_leave_chat, "field 'llLeaveChat'", LinearLayoutCompat.class);
        leaveChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.leaveChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_create_group_chat, "field 'llCreateGroupChat' and method 'createGroupChat'");
        target.llCreateGroupChat = Utils.castView(view, R.id.layout_create_group_chat, "field 'llCreateGroupChat'", LinearLayoutCompat.class);
        createGroupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.createGroupChat();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.switch_mute_chat, "field 'switchCompat' and method 'switchSaveSettingNotify'");
        target.switchCompat = Utils.castView(view, R.id.switch_mute_chat, "field 'switchCompat'", SwitchCompat.class);
        muteChatView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.switchSaveSettingNotify(buttonView, isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        MSTChatDetailFragment target = this.target;
        // Unbinding twice throws instead of failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing these fields stops the fragment from holding views from a destroyed layout.
        target.rlEditGroupName = null;
        target.rlMuteChat = null;
        target.tvParticipant = null;
        target.tvGroupName = null;
        target.llAddMember = null;
        target.tvSeeAll = null;
        target.llLeaveChat = null;
        target.llCreateGroupChat = null;
        target.recyclerView = null;
        target.switchCompat = null;

        // The listeners are removed before the references are dropped, so a view that lives on
        // cannot call back into the fragment.
        editGroupNameView.setOnClickListener(null);
        editGroupNameView = null;
        addMemberView.setOnClickListener(null);
        addMemberView = null;
        seeAllView.setOnClickListener(null);
        seeAllView = null;
        leaveChatView.setOnClickListener(null);
        leaveChatView = null;
        createGroupChatView.setOnClickListener(null);
        createGroupChatView = null;
        ((CompoundButton) muteChatView).setOnCheckedChangeListener(null);
        muteChatView = null;
    }
}
