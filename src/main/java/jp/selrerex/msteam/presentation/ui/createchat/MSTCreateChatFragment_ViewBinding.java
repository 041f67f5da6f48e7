/*
 * ButterKnife binding for MSTCreateChatFragment: the constructor looks up each required view in
 * the source layout, stores it into the fragment's fields and attaches listeners that forward
 * editor actions, text changes and clicks to fragment methods. The views that carry listeners are
 * also kept in this binding's own fields so unbind can detach those listeners and clear every
 * reference, after which the binding cannot be used again.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.chip.ChipGroup;

import jp.selrerex.app.res.R;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MSTCreateChatFragment_ViewBinding implements Unbinder {
  private MSTCreateChatFragment target;

  /**
   * The search field and its watcher are kept so unbind can remove exactly this watcher instance.
   */
  private View edtSearchView;

  private TextWatcher edtSearchTextWatcher;

  private View shareChatHistoryLayoutView;

  private View ivBackView;

  private View tvBackView;

  /**
   * Each findRequired lookup throws an IllegalStateException naming the field or method when the
   * id is missing from the layout, so a layout lacking any of these ids fails here rather than
   * later.
   */
  public MSTCreateChatFragment_ViewBinding(final MSTCreateChatFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    target.mstInputView = Utils.findRequiredViewAsType(source, R.id.mst_input_view, "field 'mstInputView'", MSTInputView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", NestedScrollView.class);
    // One view serves a field and two listener methods, so it is fetched once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.edt_search_member, "field 'edtSearch', method 'editorAction', and method 'searchTextChange'");
    target.edtSearch = Utils.castView(view, R.id.edt_search_member, "field 'edtSearch'", EditText.class);
    edtSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The boolean from editorAction is returned as is, so returning true there tells the
        // platform the IME action was consumed.
        return target.editorAction(Utils.castParam(v, "onEditorAction", 0, "editorAction", 0, EditText.class), actionId, event);
      }
    });
    // Only onTextChanged is forwarded; the other two callbacks are empty, so searchTextChange
    // receives the raw change arguments.
    edtSearchTextWatcher = new TextWatcher() {
      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.searchTextChange(s, start, before, count);
      }
    };
    ((TextView) view).addTextChangedListener(edtSearchTextWatcher);
    target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvChatName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // toolbar is bound as a plain View, with no cast.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    view = Utils.findRequiredView(source, R.id.layout_share_chat, "field 'shareChatHistoryView' and method 'onSelectShareChatHistory'");
    target.shareChatHistoryView = Utils.castView(view, R.id.layout_share_chat, "field 'shareChatHistoryView'", LinearLayoutCompat.class);
    shareChatHistoryLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // processed, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onSelectShareChatHistory();
      }
    });
    target.tvSuggestions = Utils.findRequiredViewAsType(source, R.id.tv_suggestions, "field 'tvSuggestions'", TextView.class);
    target.tvNoItem = Utils.findRequiredViewAsType(source, R.id.tv_no_item, "field 'tvNoItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The back icon and the back text both route to the same onBack handler.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MSTCreateChatFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment view fields are nulled first, then each listener view is detached before its
    // reference is dropped, so the views no longer call into the fragment.
    target.recyclerView = null;
    target.chipGroup = null;
    target.mstInputView = null;
    target.scrollView = null;
    target.edtSearch = null;
    target.tvChatName = null;
    target.tvTime = null;
    target.toolbar = null;
    target.shareChatHistoryView = null;
    target.tvSuggestions = null;
    target.tvNoItem = null;

    ((TextView) edtSearchView).setOnEditorActionListener(null);
    ((TextView) edtSearchView).removeTextChangedListener(edtSearchTextWatcher);
    edtSearchTextWatcher = null;
    edtSearchView = null;
    shareChatHistoryLayoutView.setOnClickListener(null);
    shareChatHistoryLayoutView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
