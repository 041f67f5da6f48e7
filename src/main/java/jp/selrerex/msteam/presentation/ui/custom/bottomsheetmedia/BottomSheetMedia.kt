/*
 * A bottom sheet lets the user pick media items from a horizontal list, up to a count limit, and
 * hands the picks back through a callback, or shows a vertical list of menu options that close the
 * sheet when tapped. Arguments built by newInstant are read in onCreate, and onViewCreated then
 * wires the media list to the view model's LiveData and sets up the option list. Each media tap
 * goes through onClick, which checks the count limit and size bounds before updateUI flips the
 * item and swaps the attach bar with the option list. A static flag in the companion stops a
 * second show while one sheet is open, and onDismiss clears it.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import jp.selrerex.android.ui.BaseActivity
import jp.selrerex.attachment.view.AppResources
import jp.selrerex.attachment.view.AttachMediaBinding
import jp.selrerex.businesschat.utils.ApiUrls
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter.MediaAdapter
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter.MenuOptionAdapter
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter.OnMediaClickListener
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils

class BottomSheetMedia : BottomSheetDialogFragment(), OnMediaClickListener {

    private lateinit var binding: AttachMediaBinding
    private lateinit var mediaAdapter: MediaAdapter
    private lateinit var viewModel: BottomSheetMediaViewModel
    private lateinit var callBack: MediaActionCallback

    /**
     * Becomes null if the arguments hold no list under the key, and then rvOption gets no adapter.
     */
    private var menuOptions: List<BottomSheetOption>? = emptyList()
    /**
     * Replaced in handleArgument by the argument value, with the same default when the key is
     * missing.
     */
    private var maxFileAttach = 5
    /**
     * Running count of selected items, kept in step with each toggle made by updateUI; onClick
     * compares it with maxFileAttach.
     */
    private var countMediaSelected = 0
    /**
     * True only while the max-count alert is open, and it also suppresses the size dialogs during
     * that time.
     */
    private var isShowError = false

    /**
     * Collects the selected items in adapter order, calls back only when at least one is selected,
     * and dismisses the sheet in every case.
     */
    private fun actionMediaAttach() {
        val listSelected = ArrayList<MediaData>()
        for (item in mediaAdapter.media) {
            if (item.isSelected) listSelected.add(item)
        }

        // callBack is set only through show(manager, callBack), so a sheet shown another way would
        // throw on access without this check.
        if (listSelected.isNotEmpty() && ::callBack.isInitialized) {
            callBack.onClickMediaAction(listSelected)
        }

        dismiss()
    }

    private fun handleArgument() {
        arguments?.let {
            menuOptions = it.getSerializable(KEY_MENU_OPTIONS_LIST) as List<BottomSheetOption>?
            maxFileAttach = it.getInt(KEY_MENU_MAX_FILE_SELECT, 5)
        }
    }

    private fun initMedia() {
        binding.rvMedia.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        ContextCompat.getDrawable(requireContext(), AppResources.DrawableRes.divider_media)?.let {
            dividerItemDecoration.setDrawable(
                it
            )
        }
        binding.rvMedia.addItemDecoration(dividerItemDecoration)
        mediaAdapter = MediaAdapter(this)
        binding.rvMedia.adapter = mediaAdapter
        // The observer is tied to the fragment's lifecycle, so a value posted by loadMedias before
        // observe is still delivered once the observer is active.
        viewModel.loadMedias()
        viewModel.medias.observe(this) { mediaModels -> mediaAdapter.updateData(mediaModels) }
    }

    private fun initMenuOption() {
        binding.rvOption.layoutManager = LinearLayoutManager(context)
        // Any option tap only dismisses the sheet; both lambda arguments are ignored here.
        menuOptions?.let { binding.rvOption.adapter = MenuOptionAdapter(it) { _, _ -> dismiss() } }
    }

    private fun showConfirmUploadBigFile(size: Long, callback: BaseActivity.YesNoListener) {
        if (activity !is BaseActivity || isShowError) return
        val title = getString(AppResources.StringRes.file_upload_error_max_size_title)
        var msg = getString(AppResources.StringRes.file_upload_error_max_size)
        // The message template takes the file size, turned into readable form by convertByte.
        msg = String.format(msg, AttachmentUtils.convertByte(size))
        (activity as BaseActivity).showYesNoDialog(title, msg, callback)
    }

    private fun showErrorBigFile() {
        if (activity !is BaseActivity || isShowError) return
        (activity as BaseActivity).showAlert(
            getString(AppResources.StringRes.error),
            getString(AppResources.StringRes.file_upload_error_max_size_attach)
        )
    }

    private fun showErrorMax() {
        if (activity !is BaseActivity || isShowError) return
        // Set before the alert appears so repeated taps at the limit do not stack alerts; the
        // alert's close callback clears it.
        isShowError = true
        (activity as BaseActivity).showAlert(
            getString(AppResources.StringRes.file_error_attach_max_title),
            getString(AppResources.StringRes.file_error_attach_max)
        ) { isShowError = false }
    }

    private fun updateUI(position: Int, mediaData: MediaData) {
        // Uses the state before the toggle, so with 2 selected, tapping an unselected item gives 3
        // and tapping a selected one gives 1.
        countMediaSelected = if (mediaData.isSelected) countMediaSelected - 1 else countMediaSelected + 1
        mediaAdapter.toggleCheck(position)
        // With a count of 0 the bar is hidden, so its singular text is never seen.
        binding.clAttachItem.visibility = if ((countMediaSelected > 0)) View.VISIBLE else View.GONE
        // The option list is shown only while the attach bar is hidden
        binding.rvOption.visibility = if (binding.clAttachItem.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.tvAttach.text =
            if (countMediaSelected > 1)
                // Used only for counts of 2 or more, with the count put into the plural template.
                String.format(getString(AppResources.StringRes.attach_quantity_items), countMediaSelected)
            else
                getString(AppResources.StringRes.attach_quantity_item)
    }

    override fun onClick(position: Int, mediaData: MediaData) {
        // Only adding is blocked at the limit, so with maxFileAttach 5 and 5 selected, a sixth tap
        // shows the alert while deselecting still works.
        if (!mediaData.isSelected && countMediaSelected == maxFileAttach) {
            showErrorMax()
            return
        }
        // Files above the upload limit but within the attach limit need confirmation first
        if (!mediaData.isSelected && mediaData.size > ApiUrls.MAX_SIZE_FILE_UPLOAD && mediaData.size <= ApiUrls.MAX_SIZE_FILE_ATTACH) {
            // The item is toggled only when the user confirms; declining leaves the selection and
            // count unchanged.
            showConfirmUploadBigFile(mediaData.size, object : BaseActivity.YesNoListener {
                override fun performYes() {
                    updateUI(position, mediaData)
                }

                override fun performNo() {}
            })
        } else if (mediaData.size > ApiUrls.MAX_SIZE_FILE_ATTACH) {
            showErrorBigFile()
        } else {
            updateUI(position, mediaData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleArgument()
        // The view model is scoped to this fragment; bind runs only when the fragment is attached
        // to an activity.
        viewModel = ViewModelProvider(this)[BottomSheetMediaViewModel::class.java]
        activity?.let { viewModel.bind(it.application) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AttachMediaBinding.inflate(inflater)
        return binding.rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before super so that a later show call on any instance is not blocked.
        isShowing = false
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMedia()
        initMenuOption()
        binding.clAttachItem.setOnClickListener { actionMediaAttach() }
    }

    /**
     * Gives the dialog window and the content's parent container transparent backgrounds.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        val binding = AttachMediaBinding.inflate(layoutInflater)
        dialog.setContentView(binding.rootView)
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val parent = binding.rootView.parent as View
        parent.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
    }

    /**
     * Serializable so that an implementation can be stored in a Bundle.
     */
    interface MediaActionCallback : Serializable {
        fun onClickMediaAction(mediaData: List<MediaData>)
    }

    companion object {
        private const val KEY_MENU_OPTIONS_LIST = "KEY_MENU_OPTIONS_LIST"
        private const val KEY_MENU_MAX_FILE_SELECT = "KEY_MENU_MAX_FILE_SELECT"

        /**
         * Shared by every instance, so only one sheet can be shown through show(manager, callBack)
         * at a time.
         */
        private var isShowing = false
        @JvmStatic
        fun newInstant(menuOptions: ArrayList<BottomSheetOption>, maxFile: Int): BottomSheetMedia {
            val bundle = Bundle()
            val sheetMedia = BottomSheetMedia()
            bundle.putSerializable(KEY_MENU_OPTIONS_LIST, menuOptions)
            bundle.putInt(KEY_MENU_MAX_FILE_SELECT, maxFile)
            sheetMedia.arguments = bundle
            return sheetMedia
        }
    }

    fun show(manager: FragmentManager, callBack: MediaActionCallback) {
        // Assigned before the guard, so this instance's callback is replaced even when the call
        // does not show the sheet.
        this.callBack = callBack
        if (isShowing) return
        isShowing = true
        show(manager, javaClass.simpleName)
    }
}
