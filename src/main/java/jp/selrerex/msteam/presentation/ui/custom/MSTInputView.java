/*
 * Implements a compound chat input view with a message box, an optional subject field, a priority
 * label, an attachment list and an options panel, and it forwards user actions to a host
 * InputListener. Views are bound by ButterKnife after the layout is inflated in init, and clicks
 * are routed to the listener set through setInterface. Mentions live in listMention, which is
 * shared with the message field, and every text edit shifts or drops them before
 * highlightMentionsText recolours them. The mode value decides the priority label, the backgrounds
 * and whether the subject is cleared, and updateUIInput redraws the layout each time it changes.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.attach.FileAttachAdapter;
import jp.selrerex.msteam.presentation.ui.custom.attach.FileAttachListener;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.Mention;
import jp.selrerex.msteam.repository.file.FileItem2;

/**
 * Every public mutator that changes text, mode or attachments ends by redrawing backgrounds or the
 * send button, so callers never refresh the view themselves.
 */
public class MSTInputView extends LinearLayout {

  @BindView(7271)
  LinearLayout llInputMessageAttach;

  @BindView(7175)
  ConstraintLayout llFormat;

  @BindView(6930)
  ImageView imgOption;

  @BindView(7189)
  ConstraintLayout llOption;

  @BindView(6706)
  MstEditTextMention edtMessenger;

  @BindView(6942)
  ImageView imgSend;

  @BindView(7155)
  ConstraintLayout clAttach;

  @BindView(7182)
  ConstraintLayout clMedia;

  @BindView(6917)
  ImageView imgFormat;

  @BindView(6886)
  ImageView imgMention;

  @BindView(7754)
  RecyclerView rvAttachFile;

  @BindView(6713)
  EditText edtSubject;

  @BindView(6645)
  View dividerFile;

  @BindView(7179)
  LinearLayout llInput;

  @BindView(8217)
  TextView tvPriority;

  @BindView(8220)
  TextView tvRecipient;

  /**
   * Index into the one-element attribute array read in init, so it has to stay 0.
   */
  int index0 = 0;

  private FileAttachAdapter fileAdapter;

  /**
   * Click handlers check this for null, but the attachment callbacks in initFileAttach call it
   * directly, so setInterface must run before the user can remove or resume an upload.
   */
  private InputListener iMSTInputView;

  /**
   * The same list instance is handed to the message field in init, so edits here and in the field
   * affect one shared collection.
   */
  private final List<Mention> listMention = new ArrayList<>();

  /**
   * Starts as MODE_STANDARD and is reapplied after attachment changes and resets, so the last mode
   * survives those redraws.
   */
  private int mode = 1;
  private CharSequence textHint;

  /**
   * Values 1 to 3 pick a priority without touching the subject, and 4 to 6 the same priorities
   * while leaving the subject field as it is.
   */
  public static final int MODE_STANDARD = 1;
  public static final int MODE_IMPORTANT = 2;
  public static final int MODE_URGENT = 3;
  public static final int MODE_STANDARD_IN_SUBJECT = 4;
  public static final int MODE_IMPORTANT_IN_SUBJECT = 5;
  public static final int MODE_URGENT_IN_SUBJECT = 6;


  public interface InputListener {
    void addMention();

    void clickOption();

    void sendMessage(String message, List<Mention> listMention);

    void onResumeAttach(FileItem2 item);

    void onRemoveAttach(FileItem2 item);

    void clickAttach();

    void clickMedia();

    void clickFormat();

    void openMstTimeLineOption();
  }

  public MSTInputView(Context context) {
    this(context, null);
  }

  public MSTInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public void setFlagCopyAndPaste(boolean mCopyAndPasteFlag, int mCopyAndPasteControl) {
    edtMessenger.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // When copy and paste is blocked, any edit that grows the text by more than one character
        // is undone by writing back the old text. Pasting five characters gives count 0 and after
        // 5, so 5 > 1 reverts it, while typing one character gives 1 and passes.
        if (isDisableCopyAndPaste(mCopyAndPasteFlag, mCopyAndPasteControl)) {
          // Skipped while addListMentionUser is inserting names, because those inserts add several
          // characters at once and would otherwise be reverted.
          if (!isAddingMention && after - count > 1) {
            edtMessenger.setText(s);
            edtMessenger.setSelection(s.toString().length());
          }
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mention offsets are only kept in step with the text once this watcher is attached, so it
        // has to be called for mentions to survive edits.
        updateInternalMentionsArray(start, before, count);
      }

      @Override
      public void afterTextChanged(Editable editable) {
        showHideButtonSend();
      }
    });

  }


  public boolean isDisableCopyAndPaste(boolean mCopyAndPasteFlag, int mCopyAndPasteControl) {
    // Blocking applies only when the flag is set and the control value is exactly 0.
    return mCopyAndPasteFlag && mCopyAndPasteControl == 0;
  }


  /**
   * Set for the length of addListMentionUser so the paste guard in the text watcher lets mention
   * inserts through.
   */
  private boolean isAddingMention = false;

  private final InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      try {
        // Measures the text already in the field once it is URL-encoded as UTF-8, so multibyte
        // characters count heavily. One Japanese kana becomes a nine-character escape, while 1000
        // plain ASCII letters stay at 1000 and are still accepted.
        String encodeString = URLEncoder.encode(dest.toString(), "UTF-8");
        if (encodeString.length() > 1000) {
          // Returning an empty string rejects the new input; returning null below keeps it
          // unchanged.
          return "";
        }
      } catch (UnsupportedEncodingException ignored) {

      }
      return null;
    }
  };


  private void init(Context context, AttributeSet attrs) {
    // Inflating with this as the root attaches the layout to this view, so the returned view is
    // this view itself and is used as the ButterKnife target.
    View view = inflate(context, AppResources.LayoutRes.layout_keyboard, this);
    TypedArray attrsValueArray = context.obtainStyledAttributes(attrs,
        new int[]{AppResources.AttrRes.textHint});
    // Kept in a field so enableViewChat(true) can restore the XML hint after the disabled-state
    // hint.
    textHint = attrsValueArray.getText(index0);
    // TypedArray must be recycled after reading; textHint already holds the value.
    attrsValueArray.recycle();
    // Binding must happen before any bound field is touched, so it comes right after inflation.
    ButterKnife.bind(view);

    edtMessenger.setMentionList(listMention);
    edtMessenger.setHint(textHint);
    // The subject only affects whether the send button shows, so only afterTextChanged does work.
    edtSubject.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        showHideButtonSend();
      }
    });

    imgFormat.setColorFilter(
        ContextCompat.getColor(getContext(), AppResources.ColorRes.color_mst_mention)
    );
    // Sets the initial send button state while both fields are still empty.
    showHideButtonSend();
    initFileAttach();
  }

  private void initFileAttach() {
    fileAdapter = new FileAttachAdapter(new FileAttachListener() {
      @Override
      public void onRemoveUpload(int position) {
        if (fileAdapter != null) {
          // The item is fetched and reported before removal, because after removeFile the same
          // position would point at another file or none.
          iMSTInputView.onRemoveAttach(fileAdapter.getItem(position));
          fileAdapter.removeFile(position);
          // Reapplying the mode runs updateUIInput, which hides the list and divider once the last
          // file is gone.
          setModeMessage(mode);
          showHideButtonSend();
        }
      }

      @Override
      public void orResumeUpload(int position) {
        if (fileAdapter != null) {
          iMSTInputView.onResumeAttach(fileAdapter.getItem(position));
        }
      }
    });
    rvAttachFile.setLayoutManager(new LinearLayoutManager(getContext()));
    // With no animator, status updates from updateStatusUpload redraw rows in place without change
    // animations.
    rvAttachFile.setItemAnimator(null);
    rvAttachFile.setAdapter(fileAdapter);
  }


  private void invisibleOptions() {
    imgOption.setVisibility(View.GONE);
    imgMention.setColorFilter(
        ContextCompat.getColor(getContext(), AppResources.ColorRes.black));
  }

  private void showHideButtonSend() {
    // True when the trimmed message is empty, despite the name.
    boolean enableMessage = TextUtils.isEmpty(edtMessenger.getText().toString().trim());
    boolean enableSubject = true;
    if (edtSubject.getVisibility() == View.VISIBLE
        && TextUtils.isEmpty(edtSubject.getText().toString().trim())) {
      enableSubject = false;
    }
    // Send shows only for a non-blank message, with a non-blank subject whenever the subject is
    // visible. The message "hi" with a visible but blank subject stays hidden.
    if (!enableMessage && enableSubject) {
      imgSend.setVisibility(View.VISIBLE);
    } else {
      imgSend.setVisibility(View.INVISIBLE);
    }
    // Any attachment forces send to show, even with empty text.
    if (!CollectionUtils.isEmpty(getFilesAttach())) {
      imgSend.setVisibility(View.VISIBLE);
    }
  }

  private void updateUIInput() {
    // The four branches below cover every combination of attachments present and subject visible,
    // so the message background is always replaced here.
    boolean enableAttach = (fileAdapter != null && fileAdapter.getItemCount() > 0);
    if (enableAttach && edtSubject.getVisibility() == View.VISIBLE) {
      edtMessenger.setBackgroundColor(
          ContextCompat.getColor(getContext(), AppResources.ColorRes.color_bg_mst_input_view));
    } else if (enableAttach && edtSubject.getVisibility() != View.VISIBLE) {
      edtMessenger.setBackgroundResource(AppResources.DrawableRes.bgr_mst_input_view_only_top);
    } else if (!enableAttach && edtSubject.getVisibility() == View.VISIBLE) {
      edtMessenger.setBackgroundResource(AppResources.DrawableRes.bgr_mst_input_view_only_bottom);
    } else if (!enableAttach && edtSubject.getVisibility() != View.VISIBLE) {
      edtMessenger.setBackgroundResource(AppResources.DrawableRes.bgr_input_chat);
    }

    // Replaces the background setModeMessage cleared only when the priority label shows and
    // neither attachments nor subject are present.
    if (!enableAttach && edtSubject.getVisibility() != View.VISIBLE
        && this.tvPriority.getVisibility() == View.VISIBLE) {
      llInput.setBackgroundResource(AppResources.DrawableRes.bgr_mst_input_view_mode);
    }

    dividerFile.setVisibility(enableAttach ? VISIBLE : GONE);
    rvAttachFile.setVisibility(enableAttach ? VISIBLE : GONE);
  }

  private void visibleOptions() {
    imgOption.setVisibility(View.VISIBLE);
    imgMention.setColorFilter(
        ContextCompat.getColor(getContext(), AppResources.ColorRes.color_mst_mention));
  }


  public void refreshInitialState() {
    // Mentions are cleared before the text so the text watcher has nothing to shift when the field
    // is emptied.
    if (listMention != null) {
      listMention.clear();
    }
    edtMessenger.setText("");
    edtSubject.setText("");
    if (fileAdapter != null) {
      fileAdapter.initData(new ArrayList<>());
    }
    // Re-runs the layout for the now empty attachment list while keeping the current mode.
    setModeMessage(mode);
    hideLayoutOption();
  }


  public void handleFeatureOptions(boolean isHidden) {
    // True shows the option button and tints the mention icon; false hides the button and tints
    // the icon black.
    if (isHidden) {
      visibleOptions();
    } else {
      invisibleOptions();
    }
  }

  public void hideSubject(int mode) {
    edtSubject.setVisibility(View.GONE);
    // setModeMessage below ends in updateUIInput, which sets the final message background.
    edtMessenger.setBackgroundResource(AppResources.DrawableRes.bgr_input_chat);
    this.setModeMessage(mode);
  }

  public void showSubject(int mode) {
    edtSubject.setVisibility(View.VISIBLE);
    edtMessenger.setBackgroundResource(AppResources.DrawableRes.bgr_input_chat_mode_subject);
    this.setModeMessage(mode);
  }

  public void setModeMessage(int mode) {
    this.mode = mode;
    // Cleared first so each mode starts from no background; the priority modes set their own, and
    // updateUIInput may set another.
    llInput.setBackgroundResource(0);
    switch (mode) {
      case MODE_STANDARD:
        this.tvPriority.setVisibility(View.GONE);
        this.tvRecipient.setVisibility(View.GONE);
        // Only plain standard mode wipes and hides the subject; the in-subject standard mode
        // leaves it untouched.
        edtSubject.setText("");
        edtSubject.setVisibility(View.GONE);
        break;
      case MODE_IMPORTANT:
      case MODE_IMPORTANT_IN_SUBJECT:
        this.tvPriority.setText(AppResources.StringRes.important);
        this.tvPriority.setVisibility(View.VISIBLE);
        this.tvRecipient.setVisibility(View.GONE);
        llInput.setBackgroundResource(AppResources.DrawableRes.bgr_mst_layout_mode_subject);
        break;
      case MODE_URGENT:
      case MODE_URGENT_IN_SUBJECT:
        this.tvPriority.setText(AppResources.StringRes.urgent);
        this.tvPriority.setVisibility(View.VISIBLE);
        this.tvRecipient.setVisibility(View.VISIBLE);
        llInput.setBackgroundResource(AppResources.DrawableRes.bgr_mst_layout_mode_subject);
        break;
      case MODE_STANDARD_IN_SUBJECT:
        this.tvPriority.setVisibility(View.GONE);
        this.tvRecipient.setVisibility(View.GONE);
        break;
      // An unknown mode is still stored and the layout refreshed, but the labels keep their
      // previous state.
      default:
        break;
    }
    updateUIInput();
  }

  public void setTextHintMessager(String message) {
    edtMessenger.setHint(message);
  }

  public void setInterface(InputListener iMSTInputView) {
    this.iMSTInputView = iMSTInputView;
  }


  public void showLayoutOption(Boolean isShow) {
    if (isShow) {
      llFormat.setVisibility(View.VISIBLE);
    } else {
      llFormat.setVisibility(View.GONE);
    }
    // Opening always switches the option icon to its close image, whether or not the format row is
    // shown.
    imgOption.setImageResource(AppResources.DrawableRes.ic_close_option_mst_chat);
    llOption.setVisibility(View.VISIBLE);
  }

  public boolean isOpenLayoutOption() {
    return llOption.getVisibility() == View.VISIBLE;
  }

  public void hideLayoutOption() {
    llOption.setVisibility(View.GONE);
    imgOption.setImageResource(AppResources.DrawableRes.ic_option_mst_chat);
  }

  public void updateStatusUpload(List<FileItem2> fileItems) {
    if (fileAdapter != null) {
      // Null or empty status lists are ignored, so the adapter is never told about an empty
      // update.
      if (!CollectionUtils.isEmpty(fileItems)) {
        fileAdapter.updateStatusUpload(fileItems);
      }
    }
  }

  public void enableViewChat(boolean enable) {
    if (!enable) {
      imgMention.setEnabled(false);
      imgMention.setFocusable(false);
      imgMention.setClickable(false);
      imgMention.setAlpha(0.5f);

      imgOption.setEnabled(false);
      imgOption.setFocusable(false);
      imgOption.setClickable(false);
      imgOption.setAlpha(0.5f);

      // Re-enabling does not bring the send button back; it reappears on the next call to
      // showHideButtonSend, such as after a text change.
      imgSend.setVisibility(View.INVISIBLE);

      edtMessenger.setEnabled(false);
      edtMessenger.setHint(getContext().getString(AppResources.StringRes.text_notice_participant));
    } else {
      imgMention.setEnabled(true);
      imgMention.setFocusable(true);
      imgMention.setClickable(true);
      imgMention.setAlpha(1f);

      imgOption.setEnabled(true);
      imgOption.setFocusable(true);
      imgOption.setClickable(true);
      imgOption.setAlpha(1f);

      edtMessenger.setEnabled(true);
      edtMessenger.setHint(textHint);
    }
  }

  /**
   * Shifts the stored mention positions after a text change and drops mentions whose text was
   * edited.
   */
  void updateInternalMentionsArray(int start, int before, int count) {
    if (!listMention.isEmpty()) {
      // A replacement of equal length leaves every later offset where it was, so nothing is
      // shifted or checked.
      if (before == count) {
        return;
      }
      Iterator<Mention> iterator = listMention.iterator();
      while (iterator.hasNext()) {
        Mention nextMention = iterator.next();
        final int mentionStart = nextMention.getStart();
        final int mentionEnd = mentionStart + nextMention.getLength();
        int end = start + count;
        // Edits that start at or before a mention move it by the net length change. With a mention
        // at 5 of length 4, inserting two characters at 3 moves it to 7.
        if (start <= mentionStart) {
          if (before != count) {
            nextMention.setStart(mentionStart + (count - before));
          }
        } else if (end > mentionStart + 1
            && end < mentionEnd) {
          iterator.remove();
        }
      }
      // Re-checks every remaining mention against the text and drops those whose characters no
      // longer match.
      highlightMentionsText();
    }
  }

  @OnClick(6942)
  public void sendMessage() {
    if (iMSTInputView != null) {
      // Passes the live mention list itself along with the full, untrimmed text.
      iMSTInputView.sendMessage(edtMessenger.getText().toString(), listMention);
    }
  }

  public void addListMentionUser(List<ChatUser> chatUserList) {
    if (chatUserList == null || chatUserList.size() == 0) {
      return;
    }
    this.isAddingMention = true;
    for (int i = 0; i < chatUserList.size(); i++) {
      ChatUser chatUser = chatUserList.get(i);
      String userName = chatUser.getNameDisplay();
      // Each name goes in at the current cursor, which the setSelection below moves past the
      // previous insert, so names follow one another.
      final int start = Math.max(edtMessenger.getSelectionStart(), 0);
      final Mention newMention = new Mention();
      newMention.setStart(start);
      newMention.setValue(userName);
      newMention.setId(chatUser.getId());
      newMention.setType("user");
      ForegroundColorSpan[] spans = edtMessenger.getEditableText()
          .getSpans(0, edtMessenger.getText().length(), ForegroundColorSpan.class);
      for (ForegroundColorSpan span : spans) {
        edtMessenger.getEditableText().removeSpan(span);
      }
      // Names are separated by commas and the last one is followed by a space.
      if (chatUserList.size() == 1 || i == chatUserList.size() - 1) {
        edtMessenger.getText().insert(start, userName + " ");
      } else {
        edtMessenger.getText().insert(start, userName + ",");
      }
      // One past the name, so the cursor lands after the separator just inserted.
      int end = start + userName.length() + 1;
      int isInputType = edtMessenger.getInputType();
      // Each setInputType call restarts the keyboard's input session, and restoring the saved type
      // returns the field to its original settings.
      edtMessenger.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      edtMessenger.setInputType(isInputType);
      edtMessenger.setSelection(end);

      this.listMention.add(newMention);
      highlightMentionsText();
    }
    this.isAddingMention = false;
  }

  private void highlightMentionsText() {
    final Editable message = edtMessenger.getEditableText();
    final int messageLength = edtMessenger.getText().length();
    ForegroundColorSpan[] spans =
        message.getSpans(0, messageLength, ForegroundColorSpan.class);
    for (ForegroundColorSpan span : spans) {
      edtMessenger.getEditableText().removeSpan(span);
    }
    if (!listMention.isEmpty()) {
      for (Iterator<Mention> iterator = listMention.iterator(); iterator.hasNext(); ) {
        Mention nextMention = iterator.next();
        try {
          int start = nextMention.getStart();
          int end = start + nextMention.getLength();
          // A mention is coloured only if the text at its stored range still matches its value,
          // ignoring case; otherwise it is dropped from the list.
          if (edtMessenger.length() >= end && edtMessenger.getText().subSequence(start, end)
              .toString().toLowerCase().equals(nextMention.getValue().toLowerCase())) {
            final ForegroundColorSpan mentionSpan;
            mentionSpan = new ForegroundColorSpan(
                ContextCompat.getColor(edtMessenger.getContext(),
                    AppResources.ColorRes.chat_color_mention_other));
            edtMessenger.getEditableText().setSpan(mentionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          } else {
            Log.w("Mentions",
                "Mention lost. [" + nextMention.getValue() + "]");
            iterator.remove();
          }
        } catch (Exception e) {
          Log.e("Mentions",
              "Mention removed due to exception. + [" + nextMention.getValue() + "]", e);
          iterator.remove();
        }
      }
    }
  }

  @OnClick(6886)
  public void addMention() {
    if (this.iMSTInputView != null) {
      this.iMSTInputView.addMention();
    }
  }

  @OnClick(6930)
  public void option() {
    if (this.iMSTInputView != null) {
      this.iMSTInputView.clickOption();
    }
  }

  /**
   * Remove user from mention chunks
   */
  public void removeMentionUser(ChatUser chatUser) {
    for (Iterator<Mention> iterator = listMention.iterator(); iterator.hasNext(); ) {
      // Drops every mention with this user's id; the name text stays in the field, and the
      // recolour below clears its span.
      if (iterator.next().getId() == chatUser.getId()) {
        iterator.remove();
      }
    }
    highlightMentionsText();
  }

  public List<FileItem2> getFilesAttach() {
    if (fileAdapter == null) {
      // Returns a fresh empty list when no adapter exists, so callers such as showHideButtonSend
      // never get null.
      return new ArrayList<>();
    }
    return fileAdapter.getFiles();
  }

  public void addFileAttach(FileItem2 fileItem) {
    if (fileAdapter == null) {
      return;
    }

    fileAdapter.addFile(fileItem);
    // Reapplying the mode shows the list and divider now that a file exists.
    setModeMessage(mode);
    showHideButtonSend();
  }

  @Override
  public void clearFocus() {
    super.clearFocus();
    // Both fields are cleared as well so neither keeps the keyboard focus.
    edtSubject.clearFocus();
    edtMessenger.clearFocus();
  }

  @OnClick(7155)
  public void clickAttach() {
    if (iMSTInputView != null) {
      iMSTInputView.clickAttach();
    }
  }

  @OnClick(7182)
  public void clickMedia() {
    if (iMSTInputView != null) {
      iMSTInputView.clickMedia();
    }
  }

  @OnClick(7175)
  public void clickFormat() {
    if (iMSTInputView != null) {
      iMSTInputView.clickFormat();
    }
  }

  @OnClick(7193)
  public void openTimeLineOption() {
    if (iMSTInputView != null) {
      iMSTInputView.openMstTimeLineOption();
    }
  }

  public String getSubject() {
    return this.edtSubject.getText().toString().trim();
  }

  public void setVisibleAttach(boolean visible) {

    clAttach.setVisibility(visible ? View.VISIBLE : View.GONE);
    clMedia.setVisibility(visible ? View.VISIBLE : GONE);

    // The divider needs both visibility and at least one file, while the list follows visibility
    // alone.
    dividerFile.setVisibility(visible && fileAdapter != null && fileAdapter.getItemCount() > 0
        ? View.VISIBLE : View.GONE);

    rvAttachFile.setVisibility(visible ? VISIBLE : GONE);
  }

  public void enableKeyboard() {
    // Focus comes first because the keyboard is shown for the field that holds it.
    this.edtMessenger.requestFocus();
    InputMethodManager imm = (InputMethodManager) getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(this.edtMessenger, 0);
  }
}
