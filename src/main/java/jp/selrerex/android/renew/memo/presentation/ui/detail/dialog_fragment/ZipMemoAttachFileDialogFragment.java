/*
 * Shows a dialog listing the entries of a zip attachment and hands a tapped entry, together with
 * the zip data, to a listener the caller supplies. newInstance stores the tapped attachment and
 * the ZipMailFile as arguments, and onViewCreated reads them back through handleArgument, gives
 * the zip data to the list adapter, and fills the header with the attachment's icon and name.
 * onCreateDialog removes the title and clears the window background, while onStart and
 * onConfigurationChanged size the window through DialogUtil. The listener is kept only in a field,
 * not in the arguments, so it has to be set with setInterfaceAttachItemClick before any entry is
 * tapped and again after the fragment is recreated.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.dialog_fragment;

import android.app.Dialog;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FileIconResolver;
import jp.selrerex.android.renew.memo.R;
import jp.selrerex.android.renew.memo.presentation.ui.detail.adapter.MemoAttachFileAdapter;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;

public class ZipMemoAttachFileDialogFragment extends DialogFragment implements MemoAttachFileAdapter.ItemClickListener<MailAttachment> {

    /**
     * Argument key for the attachment shown in the header; newInstance and handleArgument must use
     * the same key.
     */
    private static final String CURRENT_CLICKED_ATTACH_ITEM_KEY = "CURRENT_CLICKED_ATTACH_ITEM_KEY";

    /**
     * Argument key for the zip contents that are passed to the adapter and forwarded on each
     * click.
     */
    private static final String ZIP_ENTRIES_RESPONSE_KEY = "ZIP_ENTRIES_RESPONSE_KEY";

    private MemoAttachFileAdapter adapter;
    /**
     * Starts empty and is handed to the adapter when it is built; this class never adds to it
     * itself.
     */
    private List<MailAttachment> attachItemList = new ArrayList<>();
    private MailAttachment currentClickedAttachItem;
    private ZipMailFile zipEntriesResponse;

    /**
     * Copies both arguments into fields; without arguments both stay null, and onViewCreated then
     * dereferences currentClickedAttachItem, so the fragment must be built through newInstance.
     */
    private void handleArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentClickedAttachItem = (MailAttachment) bundle.getSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY);
            zipEntriesResponse = (ZipMailFile) bundle.getSerializable(ZIP_ENTRIES_RESPONSE_KEY);
        }
    }

    /**
     * Puts both values into a Bundle of serialized arguments, so the framework can restore them
     * when it recreates the fragment.
     */
    public static ZipMemoAttachFileDialogFragment newInstance(MailAttachment currentClickedAttachItem, ZipMailFile zipEntriesResponse) {
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY, currentClickedAttachItem);
        args.putSerializable(ZIP_ENTRIES_RESPONSE_KEY, zipEntriesResponse);
        ZipMemoAttachFileDialogFragment fragment = new ZipMemoAttachFileDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes the window again, because a size set in onStart is not recalculated when the
        // configuration changes.
        DialogUtil.setupAttachZipDialogSizeAsDefault(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature has to run before the dialog's content is set, which is why it
            // happens here when the dialog is created; the inflated layout's header then stands in
            // for the title.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_fragment_zip_memo_attach_file, container, false);
    }

    @Override
    public void onItemClick(final View v, final MailAttachment item, final int i) {
        // The whole zip response is passed along with the entry, so the receiver gets the archive
        // that holds it; the view and position are not used.
        onAttachItemClick.onZipAttachFileItemClick(item, zipEntriesResponse);
    }

    @Override
    public void onItemLongClick(final View v, final MailAttachment item, final int i) {
        // 長押しは何もしない
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists and is showing by onStart, so the dialog size is applied here.
        DialogUtil.setupAttachZipDialogSizeAsDefault(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter and header are set up, since both read the fields it fills.
        handleArgument();
        // 初期化.
        RecyclerView rvZipAttachItems = view.findViewById(R.id.rv_attach_file_in_zip);
        ImageView imgHeader = view.findViewById(R.id.img_header_attach);
        ImageView ivEncode = view.findViewById(R.id.iv_encode);
        TextView titleHeader = view.findViewById(R.id.title_header_attach);
        TextView btnCancel = view.findViewById(R.id.btn_cancel_attach);
        // 新しいフラグメント内のADAPTERのインスタンスを生成.
        adapter = new MemoAttachFileAdapter(getContext(), attachItemList);
        adapter.setOnRecyclerViewItemClick(this);
        // Gives the adapter the zip contents to list; this is null if the argument was missing.
        adapter.setAttachItemListWithZipEntriesResponse(zipEntriesResponse);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvZipAttachItems.setLayoutManager(linearLayoutManager);
        rvZipAttachItems.setAdapter(adapter);
        // The header icon is picked from the extension of the tapped attachment's file name.
        imgHeader.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(currentClickedAttachItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        titleHeader.setText(currentClickedAttachItem.getFilename());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivEncode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves the adapter to its next character set.
                adapter.nextCharset();
            }
        });
    }

    /**
     * Receives entry clicks from onItemClick; it stays null until setInterfaceAttachItemClick is
     * called.
     */
    private ZipAttachItemClickListener<MailAttachment> onAttachItemClick;

    public void setInterfaceAttachItemClick(ZipAttachItemClickListener<MailAttachment> onAttachItemClick) {
        this.onAttachItemClick = onAttachItemClick;
    }

    public interface ZipAttachItemClickListener<T> {
        void onZipAttachFileItemClick(T currentClickedItem, ZipMailFile zipMailFile);
    }
}
