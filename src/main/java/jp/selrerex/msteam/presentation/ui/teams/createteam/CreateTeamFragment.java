/*
 * Runs one screen in five modes: create team, update team, create channel, update channel, and
 * read-only channel details. The static factories choose the mode by which arguments they put in
 * the Bundle. onCreate turns those arguments into mode flags and the chat, channel and name
 * fields. onViewReady then configures the views for the mode that was found. The done button
 * checks the input and calls the matching presenter method, and the presenter reports back through
 * the View2 methods at the end, which pop the back stack and notify either the host activity or
 * the callback passed in the arguments.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragmentV2;
import jp.selrerex.msteam.presentation.ui.custom.PrivacyDialog;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class CreateTeamFragment extends MSTNewBaseFragmentV2<CreateTeamContract.View2, CreateTeamContract.Presenter> implements Serializable, CreateTeamContract.View2 {
    public static final String VIEW_CHANNEL_DETAIL_KEY = "view_channel_detail_key";
    public static final String CURRENT_CHANNEL_NAME_ARRAY_KEY = "current_channel_name_array_key";
    public static final String CREATE_CHANNEL_CALLBACK_KEY = "create_channel_callback_key";
    /**
     * Applied as a LengthFilter only in the create-channel and update-channel setups, so team
     * names are not capped by this fragment.
     */
    public static final int CHANNEL_NAME_MAX_LENGTH = 50;
    
    /**
     * Every view below is bound by ButterKnife.bind in onCreateView and released through unbinder
     * in onDestroy.
     */
    @BindView(6707)
    EditText edtName;
    @BindView(6698)
    EditText edtDescription;
    @BindView(7092)
    ImageView doneButton;
    @BindView(8276)
    TextView appbarTitle;
    @BindView(7013)
    GroupAvatarLayout imgAvatar;
    @BindView(7058)
    View backButton;
    @BindView(7607)
    View privacyGroup;
    @BindView(8218)
    TextView tvPrivacy;
    @BindView(8192)
    TextView tvNameLabel;
    /**
     * Handed to the base class by initPresenter and also called directly here for setTeamName and
     * the channel-name checks.
     */
    @Inject
    CreateTeamsPresenter createTeamsPresenter;

    /**
     * All four mode flags are computed once in onCreate. When none is set, the screen creates a
     * team.
     */
    private boolean isUpdateTeamScreen;
    private boolean isCreateChannelScreen;
    private boolean isUpdateChannelScreen;
    private boolean isViewDetailChannelScreen;
    private MSTChat chat;
    private ChatChannel channel;
    private String[] currentChannelNames;
    /**
     * Private unless a setup method changes it: Standard when creating a channel, Public when
     * updating a public team. The privacy dialog can also change it. Update-channel hides the
     * privacy picker, so that mode always sends Private.
     */
    private ChatPrivacy currentPrivacy = ChatPrivacy.Private;

    private Unbinder unbinder;
    /**
     * Set in onAttach only when the host is MSTMainActivity and cleared in onDetach, so team
     * results are dropped under any other host.
     */
    private CreateTeamCallback callback;
    /**
     * Read from the arguments Bundle rather than the host, which is why CreateChannelCallback
     * extends Serializable.
     */
    private CreateChannelCallback createChanelCallback;

    @OnClick(7058)
    void onClickBack() {
        FragmentUtils.popBackStack(getParentFragmentManager());
    }

    @OnClick(7092)
    void onClickDone() {
        clickDoneButton();
    }

    /**
     * Bound to two views, so tapping either the privacy text or its companion view opens the same
     * dialog.
     */
    @OnClick({8218, 8219})
    void onClickPrivacy() {
        if (getActivity() == null) {
            return;
        }
        // Builds the choices by mode. Creating a channel gives Standard plus PrivateChannel, or
        // only Standard when the team forbids private channels and the user is not its owner. Team
        // screens give Private and Public.
        List<ChatPrivacy> privacies = new ArrayList<>();
        if (isCreateChannelScreen) {
            privacies.add(ChatPrivacy.Standard);
        }
        // Private channels are only offered when the team allows them or the user is its owner
        boolean filterPrivate = isCreateChannelScreen && chat != null && !chat.isAllowCreatePrivateChannels() && !chat.isOwner;
        if (!filterPrivate) {
            privacies.add(isCreateChannelScreen ? ChatPrivacy.PrivateChannel : ChatPrivacy.Private);
        }
        if (!isCreateChannelScreen) {
            privacies.add(ChatPrivacy.Public);
        }
        // The listener skips re-rendering when the same option is picked again.
        PrivacyDialog.newInstance(privacies, currentPrivacy, privacy -> {
            if (privacy != currentPrivacy) {
                currentPrivacy = privacy;
                tvPrivacy.setText(privacy.getTitleRes(getActivity()));
            }
        }).show(getChildFragmentManager());
    }

    /**
     * Chat without channel names results in update-team mode.
     */
    public static CreateTeamFragment newInstance(MSTChat chat) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("chat", chat);

        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty arguments leave every flag false, so the screen creates a team.
     */
    public static CreateTeamFragment newInstance() {
        Bundle bundle = new Bundle();
        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A non-null channelNames array gives create-channel mode. If null is passed, chat alone makes
     * this update-team mode instead.
     */
    public static CreateTeamFragment newInstance(MSTChat chat, String[] channelNames, CreateChannelCallback createChanelCallback) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("chat", chat);
        bundle.putSerializable(CREATE_CHANNEL_CALLBACK_KEY, createChanelCallback);
        bundle.putStringArray(CURRENT_CHANNEL_NAME_ARRAY_KEY, channelNames);

        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A channel without the detail flag gives update-channel mode. Because the names array is
     * present, isCreateChannelScreen is suppressed by isUpdateChannelScreen.
     */
    public static CreateTeamFragment newInstance(ChatChannel channel, String[] channelNames, CreateChannelCallback createChanelCallback) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MST_CHANNEL", channel);
        bundle.putSerializable(CREATE_CHANNEL_CALLBACK_KEY, createChanelCallback);
        bundle.putStringArray(CURRENT_CHANNEL_NAME_ARRAY_KEY, channelNames);

        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without chat or names, only the detail flag can become true here.
     */
    public static CreateTeamFragment newViewDetailChannelInstance(ChatChannel channel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MST_CHANNEL", channel);
        bundle.putBoolean(VIEW_CHANNEL_DETAIL_KEY, true);

        CreateTeamFragment fragment = new CreateTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: channel must be read before the channel flags, and
        // isUpdateChannelScreen must be set before isCreateChannelScreen, which depends on it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("MST_CHANNEL");
            if (serializable instanceof ChatChannel) {
                channel = (ChatChannel) serializable;
            }
            isViewDetailChannelScreen = channel != null && bundle.getBoolean(VIEW_CHANNEL_DETAIL_KEY, false);
            isUpdateChannelScreen = channel != null && !isViewDetailChannelScreen;
            chat = bundle.getParcelable("chat");
            currentChannelNames = bundle.getStringArray(CURRENT_CHANNEL_NAME_ARRAY_KEY);
            // Update-team needs chat and no names array, so the create-channel factory never
            // triggers it.
            isUpdateTeamScreen = chat != null && currentChannelNames == null;
            isCreateChannelScreen = currentChannelNames != null && !isUpdateChannelScreen;
            serializable = bundle.getSerializable(CREATE_CHANNEL_CALLBACK_KEY);
            if (serializable instanceof CreateChannelCallback) {
                createChanelCallback = (CreateChannelCallback) serializable;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a theme wrapper makes the layout inflate with CreateTeamTheme
        // whatever theme the activity uses.
        LayoutInflater mstLayoutInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), AppResources.StyleRes.CreateTeamTheme));
        View view = mstLayoutInflater.inflate(AppResources.Layout2.fragment_mst_create_team, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        getMSTMainActivity().hideKeyboard(getMSTMainActivity());
        super.onDestroy();
    }

    /**
     * Checked in the same priority order that clickDoneButton uses to dispatch. When no flag is
     * set, the create-team title is the fallback.
     */
    private String getAppbarTitle() {
        int res = AppResources.StringRes.mst_create_team;
        if (isUpdateTeamScreen) {
            res = AppResources.StringRes.mst_update_team;
        } else if (isCreateChannelScreen) {
            res = AppResources.StringRes.mst_create_channel_title;
        } else if (isViewDetailChannelScreen) {
            res = AppResources.StringRes.view_details;
        } else if (isUpdateChannelScreen) {
            res = AppResources.StringRes.mst_update_channel;
        }

        return getString(res);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        final String title = getAppbarTitle();
        appbarTitle.setText(title);

        doneButton.setVisibility(View.VISIBLE);

        // The done button starts gray. onEdtNameChange switches it to white once the name has
        // non-blank text, and setText in the setup methods fires that listener too.
        doneButton.setColorFilter(ContextCompat.getColor(edtName.getContext(), AppResources.ColorRes.gray));

        // Editable modes keep the name on one scrolling line. Detail mode instead lifts the line
        // limit so long names wrap.
        if (!isViewDetailChannelScreen) {
            edtName.setMaxLines(1);
            edtName.setHorizontallyScrolling(true);
            edtName.setInputType(InputType.TYPE_CLASS_TEXT);
            edtDescription.setLines(3);
        }

        if (isCreateChannelScreen) {
            setupViewCreateChannel();
        }
        if (isUpdateTeamScreen) {
            setupViewUpdateTeam();
        }
        if (isViewDetailChannelScreen) {
            setupViewDetailChannel();
        }
        if (isUpdateChannelScreen) {
            setupViewUpdateChannel();
        }
        // Runs after the setup methods because they may have replaced currentPrivacy.
        tvPrivacy.setText(currentPrivacy.getTitleRes(requireContext()));
    }

    private void setupViewCreateChannel() {
        // Without a chat, the team labels and hints stay and no team name reaches the presenter,
        // but the Standard privacy and the length cap still apply.
        if (chat != null) {
            createTeamsPresenter.setTeamName(chat.chatName);
            tvNameLabel.setText(getString(AppResources.StringRes.channel_name));
            edtName.setHint(getString(AppResources.StringRes.enter_channel_name_hint));
            edtDescription.setHint(getString(AppResources.StringRes.enter_channel_description_hint));
        }
        currentPrivacy = ChatPrivacy.Standard;
        edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CHANNEL_NAME_MAX_LENGTH)});
    }

    /**
     * Assumes channel is non-null, which the detail flag guarantees. Both fields are disabled, and
     * done and privacy are hidden, so nothing can be submitted.
     */
    private void setupViewDetailChannel() {
        edtName.setMaxLines(Integer.MAX_VALUE);
        doneButton.setVisibility(View.GONE);
        privacyGroup.setVisibility(View.GONE);
        edtName.setText(channel.getChannelName());
        edtName.setEnabled(false);
        edtDescription.setMaxLines(Integer.MAX_VALUE);
        edtDescription.setText(channel.getDescription());
        edtDescription.setEnabled(false);
        edtDescription.setHint(getString(AppResources.StringRes.enter_channel_description_hint));
    }

    private void setupViewUpdateChannel() {
        if (channel != null) {
            edtDescription.setText(channel.getDescription());
            edtName.setText(channel.getChannelName());
        }
        tvNameLabel.setText(getString(AppResources.StringRes.channel_name));
        edtName.setHint(getString(AppResources.StringRes.enter_channel_name_hint));
        edtDescription.setHint(getString(AppResources.StringRes.enter_channel_description_hint));
        privacyGroup.setVisibility(View.GONE);
        edtName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(CHANNEL_NAME_MAX_LENGTH)});
    }

    /**
     * chat is non-null here because update-team mode requires it. The done button is made white up
     * front since the name is already filled in. A missing description becomes an empty string.
     */
    private void setupViewUpdateTeam() {
        edtName.setText(chat.getChatName());
        doneButton.setColorFilter(ContextCompat.getColor(edtName.getContext(), AppResources.ColorRes.white));
        createTeamsPresenter.setTeamName(chat.chatName);
        String description = "";
        if (!TextUtils.isEmpty(chat.getDescription())) {
            description = chat.getDescription();
        }
        edtDescription.setText(description);
        if (chat.isPublicChat()) {
            currentPrivacy = ChatPrivacy.Public;
        }
    }

    @OnTextChanged(6707)
    void onEdtNameChange() {
        // Trims first, so a name of only spaces such as "   " leaves the button gray. The button
        // only changes color, and clickDoneButton repeats the blank check itself.
        boolean enableButton = !TextUtils.isEmpty(edtName.getText().toString().trim());
        int colorRes = ContextCompat.getColor(edtName.getContext(), enableButton ? AppResources.ColorRes.white : AppResources.ColorRes.gray);
        doneButton.setColorFilter(colorRes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is reopened on every resume except in read-only detail mode.
        if (!isViewDetailChannelScreen) {
            KeyboardUtils.displayKeyboard(edtName);
        }
    }

    @Override
    public void showLoading() {
        showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        hideProgressBarFragment();
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_mst_create_team;
    }

    @Override
    protected CreateTeamContract.Presenter initPresenter() {
        return createTeamsPresenter;
    }

    private void clickDoneButton() {
        // Only the name is trimmed. The description is sent exactly as typed.
        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        String description = edtDescription.getText().toString();
        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        // The else branch covers create-team, the case where no mode flag is set. Detail mode
        // never gets here because its done button is hidden.
        if (isUpdateTeamScreen) {
            presenter.updateTeam(chat.chatId, name, description, currentPrivacy);
        } else if (isCreateChannelScreen) {
            performCreateChannel(name, description);
        } else if (isUpdateChannelScreen) {
            // Passing true skips the duplicate-name check, so a renamed channel is never compared
            // against currentChannelNames.
            if (validateChannelName(name, true)) {
                return;
            }
            presenter.updateChannel(channel.getChatId(), name, description, currentPrivacy);
        } else {
            presenter.createTeam(name, description, currentPrivacy);
        }
    }

    private void performCreateChannel(String name, String description) {
        // Create mode runs all three checks, including the duplicate check against the names
        // passed to the factory.
        if (validateChannelName(name, false)) {
            return;
        }
        presenter.createChannel(chat.chatId, name, description, currentPrivacy);
    }

    // Returns true when the name is invalid and an alert has been shown
    private boolean validateChannelName(String name, boolean isUpdateChannel) {
        // Only the first failing rule is reported. For example, ".abc." fails the leading-dot rule
        // and never reaches the trailing-dot check. An empty errorMessage means the name passed.
        String errorMessage = "";
        if (createTeamsPresenter.isChannelNameStartWithDotOrHyphen(name)) {
            errorMessage = getString(AppResources.StringRes.mst_error_channel_name_start_with_dot_or_hyphen);
        } else if (createTeamsPresenter.isChannelNameEndWithDot(name)) {
            errorMessage = getString(AppResources.StringRes.mst_error_channel_name_end_with_dot);
        } else if (!isUpdateChannel && createTeamsPresenter.checkChannelNameExist(currentChannelNames, name)) {
            errorMessage = getString(AppResources.StringRes.mst_error_channel_name_is_existed);
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            showAlert(getString(AppResources.StringRes.error), errorMessage);
            return true;
        }
        return false;
    }

    /**
     * Pops before notifying, so the host gets the new team after this screen has left the back
     * stack.
     */
    @Override
    public void onCreateTeamSuccess(MSTChat chat) {
        getParentFragmentManager().popBackStack();
        if (callback != null) {
            callback.onCreateTeamSuccess(chat);
        }
    }

    @Override
    public void onCreateTeamError() {
        showAlert(getString(AppResources.StringRes.error), getString(AppResources.StringRes.e_something_went_wrong));
    }

    @Override
    public void onUpdateTeamError(int status) {
        showAlert(getString(AppResources.StringRes.error), getString(AppResources.StringRes.e_something_went_wrong));
    }

    @Override
    public void onUpdateTeamSuccess(String chatName, String description, ChatPrivacy privacy, String imageUrl) {
        // Changes the MSTChat held by this fragment in place, storing the privacy enum's name as
        // the visibility and using one URL for both image and thumbnail, and then passes that same
        // object to the host.
        if (chat != null) {
            chat.chatName = chatName;
            chat.setDescription(description);
            chat.setVisibility(privacy.name());
            chat.setImageThumb(imageUrl);
            chat.setImage(imageUrl);
        }
        if (callback != null) {
            callback.onUpdateTeamSuccess(chat);
        }
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCreateChannelSuccess(ChatChannel channel) {
        getParentFragmentManager().popBackStack();

        if (createChanelCallback != null) {
            createChanelCallback.onCreateChannelSuccess(channel);
        }
    }

    @Override
    public void onCreateChannelError(int status) {
        // Known status codes replace the default message, and any other status keeps the generic
        // create-channel text. The special-characters message takes the forbidden characters as a
        // format argument.
        String title = getString(AppResources.StringRes.mst_error_create_channel);
        String message = getString(AppResources.StringRes.mst_error_create_team);
        switch (status) {
            case 1029:
                message = getString(AppResources.StringRes.mst_error_channel_name_is_existed);
                break;
            case 1030:
                message = getString(AppResources.StringRes.mst_error_channel_name_has_special_characters, " ~ # % & * { } + / \\ : < > ? | ' \"..");
                break;
            case 1028:
                message = getString(AppResources.StringRes.e_something_went_wrong);
                break;
            default:
                break;
        }
        showAlert(title, message);
    }

    @Override
    public void onUpdateChannelSuccess(String chatName, String description) {
        getParentFragmentManager().popBackStack();

        // channel is only changed when a callback exists to receive it. Otherwise the update is
        // reported to no one.
        if (createChanelCallback != null) {
            channel.setChatName(chatName);
            channel.setDescription(description);
            createChanelCallback.onUpdateChannelSuccess(channel);
        }
    }

    @Override
    public void onUpdateChannelError(int status) {
        // Uses the same status mapping as onCreateChannelError but with a generic title and an
        // update-specific default message.
        String title = getString(AppResources.StringRes.error);
        String message = getString(AppResources.StringRes.mst_error_update_channel);
        switch (status) {
            case 1029:
                message = getString(AppResources.StringRes.mst_error_channel_name_is_existed);
                break;
            case 1030:
                message = getString(AppResources.StringRes.mst_error_channel_name_has_special_characters, " ~ # % & * { } + / \\ : < > ? | ' \"..");
                break;
            case 1028:
                message = getString(AppResources.StringRes.e_something_went_wrong);
                break;
            default:
                break;
        }
        showAlert(title, message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MSTMainActivity) {
            callback = (MSTMainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    public interface CreateTeamCallback {
        void onCreateTeamSuccess(MSTChat chat);
        void onUpdateTeamSuccess(MSTChat chat);
    }

    /**
     * Extends Serializable so factories can store implementations in the arguments Bundle with
     * putSerializable.
     */
    public interface CreateChannelCallback extends Serializable {
        void onCreateChannelSuccess(ChatChannel channel);
        void onUpdateChannelSuccess(ChatChannel channel);
    }
}
