/*
 * Shows a dialog that lists the entries inside a zip attachment, with the zipped file's icon and
 * name as its header. newInstance stores the clicked attachment and the zip response as
 * serializable arguments. onViewCreated reads them back and passes the response to a
 * TaskAttachFileAdapter, whose rows report taps to this fragment. Each tap goes on, with the same
 * zip response, to the listener set through setInterfaceAttachItemClick. The window is sized on
 * start and again on each configuration change.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.dialog_fragment;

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
import jp.selrerex.android.renew.task.TaskResources;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.renew.task.presentation.ui.modify.adapter.TaskAttachFileAdapter;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;

public class ZipTaskAttachFileDialogFragment extends DialogFragment implements ItemClickListener<MailAttachment> {
    private static final String CURRENT_CLICKED_ATTACH_ITEM_KEY = "CURRENT_CLICKED_ATTACH_ITEM_KEY";
    private static final String ZIP_ENTRIES_RESPONSE_KEY = "ZIP_ENTRIES_RESPONSE_KEY";
    /**
     * Set from the arguments in handleArgument, so both stay null until onViewCreated runs, and
     * stay null if the fragment had no arguments.
     */
    private MailAttachment currentClickedAttachItem;
    private ZipMailFile zipEntriesResponse;
    /**
     * Kept only in this field and not in the arguments bundle, so a fragment instance has it only
     * if the setter was called on that instance.
     */
    private ZipAttachItemClickListener<MailAttachment> onAttachItemClick;
    /**
     * Starts empty and is the list object handed to the adapter's constructor.
     */
    private List<MailAttachment> attachItemList = new ArrayList<>();
    private TaskAttachFileAdapter adapter;

    /**
     * Use this instead of the plain constructor; without arguments currentClickedAttachItem stays
     * null and onViewCreated fails when it reads the file name.
     */
    public static ZipTaskAttachFileDialogFragment newInstance(MailAttachment attachItem, ZipMailFile zipEntriesResponse) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY, attachItem);
        bundle.putSerializable(ZIP_ENTRIES_RESPONSE_KEY, zipEntriesResponse);
        ZipTaskAttachFileDialogFragment dialog = new ZipTaskAttachFileDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setInterfaceAttachItemClick(ZipAttachItemClickListener<MailAttachment> onAttachItemClick) {
        this.onAttachItemClick = onAttachItemClick;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied once the dialog window exists and is about to show; onConfigurationChanged
        // repeats the same call so the size is set again after a rotation.
        DialogUtil.setupAttachZipDialogSizeAsDefault(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogUtil.setupAttachZipDialogSizeAsDefault(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must run before the dialog gets its content, which is why it is here
            // and not in onViewCreated; the transparent background leaves only the inflated
            // layout's own background visible.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private void handleArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentClickedAttachItem = (MailAttachment) bundle.getSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY);
            zipEntriesResponse = (ZipMailFile) bundle.getSerializable(ZIP_ENTRIES_RESPONSE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(TaskResources.LayoutRes.dialog_fragment_zip_task_attach_file, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the adapter is built, because the adapter gets zipEntriesResponse and
        // the header reads currentClickedAttachItem.
        handleArgument();
        RecyclerView listView = view.findViewById(TaskResources.Id.rv_attach_file_in_zip);
        ImageView imgHeader = view.findViewById(TaskResources.Id.img_header_attach);
        ImageView ivEncode = view.findViewById(TaskResources.Id.iv_encode);
        TextView titleHeader = view.findViewById(TaskResources.Id.title_header_attach);
        TextView btnCancel = view.findViewById(TaskResources.Id.btn_cancel_attach);

        adapter = new TaskAttachFileAdapter(getContext(), attachItemList);
        // Routes row taps back to onItemClick below.
        adapter.setOnRecyclerViewItemClick(this);
        adapter.setAttachItemListWithZipEntriesResponse(zipEntriesResponse);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        // The icon is picked from the file name's extension, with the application instance passed
        // to the resolver.
        imgHeader.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(currentClickedAttachItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        titleHeader.setText(currentClickedAttachItem.getFilename());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the item listener.
                dismiss();
            }
        });

        // Switches the adapter to its next charset
        ivEncode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.nextCharset();
            }
        });
    }

    @Override
    public void onItemClick(View view, MailAttachment data, int position) {
        // Passes the tapped entry together with the zip response the dialog was created with; view
        // and position are dropped. There is no null check, so the listener must be set before a
        // row can be tapped.
        onAttachItemClick.onZipAttachFileItemClick(data, zipEntriesResponse);
    }

    @Override
    public void onItemLongClick(View view, MailAttachment data, int position) {

    }

    /**
     * Implemented by whoever opens the dialog, so it receives each tapped entry along with its zip
     * response.
     */
    public interface ZipAttachItemClickListener<T> {
        void onZipAttachFileItemClick(T item, ZipMailFile zipEntriesResponse);
    }
}
