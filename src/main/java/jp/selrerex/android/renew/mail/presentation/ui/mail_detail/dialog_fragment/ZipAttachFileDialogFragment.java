/*
 * Shows the entries of a zip mail attachment in a dialog. The header shows the attachment's file
 * icon and name, and a vertical list built by MailAttachAdapter from the ZipMailFile shows the
 * entries. Callers create it with newInstance, which packs the attachment, the zip entries and the
 * upload flag into the arguments that onViewCreated reads back. Entry taps and upload taps are
 * forwarded to an AttachItemClickListener, and closing calls a DismissListener. Both listeners are
 * held only in fields, so they must be set, and set again after the fragment is recreated, before
 * the dialog is used. updateIfUploaded lets the owner mark an attachment as uploaded once the view
 * exists.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.dialog_fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FileIconResolver;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.adapter.MailAttachAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.attach.OnAttachItemAction;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;

public class ZipAttachFileDialogFragment extends DialogFragment implements OnAttachItemAction<ZipAttachItem> {

    /**
     * Argument keys. newInstance writes three of them and handleArgument reads the same three
     * back.
     */
    private static final String CAN_UPLOAD_KEY = "CAN_UPLOAD_KEY";
    private static final String CURRENT_CLICKED_ATTACH_ITEM_KEY = "CURRENT_CLICKED_ATTACH_ITEM_KEY";
    private static final String MAIL_BODY_RESPONSE_KEY = "MAIL_BODY_RESPONSE_KEY";
    private static final String ZIP_ENTRIES_RESPONSE_KEY = "ZIP_ENTRIES_RESPONSE_KEY";

    /**
     * Called from onDismiss without a null check, so it must be set through
     * setDismissDialogListener before the dialog can close.
     */
    private DismissListener dismissDialogListener;

    /**
     * Receives both entry taps and upload taps. Set it through setInterfaceAttachItemClick before
     * the list is shown.
     */
    private AttachItemClickListener<ZipAttachItem> onAttachItemClick;

    /**
     * The zip attachment that was tapped. Its file name drives the header icon and title.
     */
    private MailAttachment currentClickedAttachItem;

    private MailAttachAdapter adapter;

    //Attach item of adapter
    private List<MailAttachment> attachItemList = new ArrayList<>();

    /**
     * The zip contents handed to the adapter to build the list.
     */
    private ZipMailFile zipEntriesResponse;

    /**
     * Passed to the adapter's setEnableUpload, and read from arguments under CAN_UPLOAD_KEY.
     */
    private boolean canUpload;

    /**
     * Restores the fields from the arguments. If no arguments were set, the fields keep their
     * defaults and onViewCreated then reads the file name of a null attachment.
     */
    private void handleArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentClickedAttachItem = (MailAttachment) bundle.getSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY);
            zipEntriesResponse = (ZipMailFile) bundle.getSerializable(ZIP_ENTRIES_RESPONSE_KEY);
            canUpload = bundle.getBoolean(CAN_UPLOAD_KEY);
        }
    }

    /*
     * Create new instance of {@link ZipAttachFileDialogFragment} with arguments is attachItem and zipEntriesResponse
     */
    public static ZipAttachFileDialogFragment newInstance(MailAttachment attachItem, ZipMailFile zipEntriesResponse, boolean canUpload) {

        // Arguments are used instead of constructor parameters because they survive fragment
        // recreation. The listeners are not stored here.
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY, attachItem);
        args.putSerializable(ZIP_ENTRIES_RESPONSE_KEY, zipEntriesResponse);
        args.putBoolean(CAN_UPLOAD_KEY, canUpload);
        ZipAttachFileDialogFragment fragment = new ZipAttachFileDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the default zip dialog size after a rotation or other configuration change,
        // since the window keeps the old dimensions otherwise.
        DialogUtil.setupAttachZipDialogSizeAsDefault(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be absent, hence the null check. Removing the title and making the
        // background transparent leaves the inflated layout as the only visible frame.
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(MailResources.Layout2.dialog_fragment_zip_attach_file, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs after the base dismissal. It throws if dismissDialogListener was never set.
        dismissDialogListener.onDismiss();
    }

    @Override
    public void onItemClick(ZipAttachItem item) {
        // Adapter callback through OnAttachItemAction, forwarded unchanged to the owner.
        onAttachItemClick.onZipAttachFileItemClick(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The size is applied here because the dialog window exists by onStart.
        // onConfigurationChanged repeats it.
        DialogUtil.setupAttachZipDialogSizeAsDefault(this);
    }

    @Override
    public void onUploadViewClick(ZipAttachItem item) {
        // Upload tap from the adapter, forwarded unchanged to the owner.
        onAttachItemClick.onUploadButtonInZipAttachFileClick(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before the adapter and header use the zip entries and the clicked
        // attachment.
        handleArgument();

        // init view
        RecyclerView recyclerView = view.findViewById(MailResources.Id.rv_attach_file_in_zip);
        ImageView imgAttachFileInZip = view.findViewById(MailResources.Id.img_header_attach);
        ImageView iv_encode_button = view.findViewById(MailResources.Id.iv_encode);
        TextView titleAttachFileInZip = view.findViewById(MailResources.Id.title_header_attach);
        TextView btn_cancel_attach = view.findViewById(MailResources.Id.btn_cancel_attach);

        // setup adapter.
        adapter = new MailAttachAdapter(getContext(), attachItemList, SelrerexRenewApplicationCore.getInstance());
        adapter.setOnAttachItemAction(this);
        adapter.setEnableUpload(this.canUpload);
        // The zip entries are handed over last, after the upload flag is set.
        adapter.setAttachItemListWithZipEntriesResponse(zipEntriesResponse);

        // setup recyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        //setup UI
        imgAttachFileInZip.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(currentClickedAttachItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        titleAttachFileInZip.setText(currentClickedAttachItem.getFilename());

        btn_cancel_attach.setOnClickListener(v -> ZipAttachFileDialogFragment.this.dismiss());
        // The encode button asks the adapter to switch to its next charset.
        iv_encode_button.setOnClickListener(v -> ZipAttachFileDialogFragment.this.adapter.nextCharset());
    }

    /**
     * Must be called before the dialog is dismissed, because onDismiss uses the listener without
     * checking it.
     */
    public void setDismissDialogListener(DismissListener dismissDialogListener) {
        this.dismissDialogListener = dismissDialogListener;
    }

    /*
     * interface for callback items and actions
     */
    public interface AttachItemClickListener<T> {
        /*
         * @param attachItem is selected attach-file item in dialog.
         */
        void onZipAttachFileItemClick(T attachItem);

        /*
         * @param item is selected zip-item in dialog to upload
         */
        void onUploadButtonInZipAttachFileClick(T item);
    }

    /**
     * Notified each time the dialog is dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Replaces any earlier listener. Without one, item and upload taps throw.
     */
    public void setInterfaceAttachItemClick(AttachItemClickListener<ZipAttachItem> l) {
        onAttachItemClick = l;
    }

    /**
     * Marks the matching entry in attachItemList through MailUtils and redraws the whole list. The
     * adapter is created in onViewCreated, so this needs the view to exist.
     */
    public void updateIfUploaded(@NonNull MailAttachment attachment) {
        MailUtils.updateIfUpLoaded(attachment, attachItemList);
        adapter.notifyDataSetChanged();
    }
}
