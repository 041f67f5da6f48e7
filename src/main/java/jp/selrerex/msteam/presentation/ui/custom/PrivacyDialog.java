/*
 * A bottom sheet that lists chat privacy options, marks the current one and reports the final
 * value through a callback when it closes. newInstance puts the list, the current value and an
 * optional callback into the arguments bundle, and onAttach copies them into fields. onViewCreated
 * builds the list and a text block made of every option's message. Tapping an unselected row
 * updates currentPrivacy and dismisses the sheet, and onDismiss then passes currentPrivacy to the
 * callback, so closing without a choice reports the starting value.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.resources.AppResources;
import jp.selrerex.app.resources.R2;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class PrivacyDialog extends BottomSheetDialogFragment {
  public static final String KEY_PRIVACY_LIST = "key_privacy_list";
  public static final String KEY_CURRENT_PRIVACY = "key_current_privacy";
  public static final String KEY_CALLBACK = "key_callback";

  @BindView(R2.id.root_view)
  View rootView;
  @BindView(R2.id.rv_privacy)
  RecyclerView rcvPrivacy;

  @BindView(R2.id.bottomContent)
  TextView bottomContent;

  /**
   * Filled from the arguments in initData; the adapter and the click lambda work on this same
   * list.
   */
  private final ArrayList<ChatPrivacy> privacyList = new ArrayList<>();
  private ChatPrivacy currentPrivacy;
  /**
   * Must be Serializable because it can travel in the arguments bundle; setCallback sets it
   * directly instead.
   */
  private ResultCallback callback;

  private void initData(){
    Bundle args = getArguments();
    if(args != null){
      try {
        // A ClassCastException here is only logged, which leaves the fields after the failing line
        // unset.
        privacyList.addAll((ArrayList<ChatPrivacy>) args.getSerializable(KEY_PRIVACY_LIST));
        currentPrivacy = (ChatPrivacy) args.getSerializable(KEY_CURRENT_PRIVACY);
        callback = (ResultCallback) args.getSerializable(KEY_CALLBACK);
      }catch (ClassCastException e){
        e.printStackTrace();
      }
    }
  }

  public static PrivacyDialog newInstance(List<ChatPrivacy> privacyList, ChatPrivacy currentPrivacy){
    Bundle args = new Bundle();
    // The cast requires a serializable List implementation such as ArrayList, and initData reads
    // it back as an ArrayList.
    args.putSerializable(PrivacyDialog.KEY_PRIVACY_LIST, (Serializable) privacyList);
    args.putSerializable(PrivacyDialog.KEY_CURRENT_PRIVACY, currentPrivacy);

    PrivacyDialog dialog = new PrivacyDialog();
    dialog.setArguments(args);
    return dialog;
  }

  public static PrivacyDialog newInstance(List<ChatPrivacy> privacyList, ChatPrivacy currentPrivacy, ResultCallback callback){
    Bundle args = new Bundle();
    args.putSerializable(PrivacyDialog.KEY_PRIVACY_LIST, (Serializable) privacyList);
    args.putSerializable(PrivacyDialog.KEY_CURRENT_PRIVACY, currentPrivacy);
    // Putting the callback in the bundle is why ResultCallback extends Serializable.
    args.putSerializable(PrivacyDialog.KEY_CALLBACK, callback);

    PrivacyDialog dialog = new PrivacyDialog();
    dialog.setArguments(args);
    return dialog;
  }

  private void setupRecyclerview(){
    // The adapter reports a position, which the dialog maps back through the same list; dismiss
    // then triggers onDismiss and the callback.
    Adapter adapter = new Adapter(privacyList, currentPrivacy, posSelected -> {
      currentPrivacy = privacyList.get(posSelected);
      dismiss();
    });
    rcvPrivacy.setLayoutManager(new LinearLayoutManager(getContext()));
    rcvPrivacy.setAdapter(adapter);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The arguments are read in onAttach so the fields are set before onCreateView and
    // onViewCreated use them.
    initData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(AppResources.Layout2.dialog_privacy, container, false);
    // Binding here fills rootView, rcvPrivacy and bottomContent, which onViewCreated then uses.
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Runs on every dismissal, including a tap on rootView, so the callback gets the original
    // value when nothing was picked.
    if(callback != null){
      callback.onResult(currentPrivacy);
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A tap on the root view closes the sheet without changing the selection.
    rootView.setOnClickListener(v -> dismiss());
    setupRecyclerview();

    // Each option's message goes on its own line, with a newline after the last one as well; an
    // empty list leaves the text as the layout defines it.
    if(!CollectionUtils.isEmpty(privacyList)){
      StringBuilder builder = new StringBuilder();
      Context context = view.getContext();
      for(ChatPrivacy privacy : privacyList){
        builder.append(privacy.getMessage(context)).append("\n");
      }
      bottomContent.setText(builder.toString());
    }
  }

  public void setCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    View contentView = View.inflate(getContext(), AppResources.Layout2.dialog_privacy, null);
    dialog.setContentView(contentView);
    if(getDialog() != null && getDialog().getWindow() != null){
      // Clearing the window background and the sheet container's background lets the layout's own
      // background show through.
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // contentView has a parent only after the setContentView call above.
    View parent = ((View) contentView.getParent());
    parent.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
  }

  public void show(FragmentManager fragmentManager) {
    // The class name serves as the fragment tag.
    show(fragmentManager, PrivacyDialog.class.getSimpleName());
  }

  public interface ResultCallback extends Serializable{
    void onResult(ChatPrivacy result);
  }


  /**
   * Shows one row per option and ticks the row equal to currentPrivacy.
   */
  public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    final List<ChatPrivacy> privacyList;
    final ItemClickListener callback;
    /**
     * Not final: a row click changes it so the tick moves before the dialog closes.
     */
    ChatPrivacy currentPrivacy;

    public Adapter(List<ChatPrivacy> privacyList, ChatPrivacy currentPrivacy, ItemClickListener callback) {
      this.privacyList = privacyList;
      this.callback = callback;
      this.currentPrivacy = currentPrivacy;
    }

    @Override
    public int getItemCount() {
      return privacyList != null ? privacyList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      final ChatPrivacy privacy = privacyList.get(position);
      // Matching uses equals, so the current value need not be the same instance as a list entry.
      final boolean isSelected = privacy.equals(currentPrivacy);
      // INVISIBLE rather than GONE keeps the icon's space, so the titles line up across rows.
      holder.iconSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
      holder.tvTitle.setText(privacy.getTitleRes(holder.itemView.getContext()));

      holder.itemView.setOnClickListener(v -> {
        // Tapping the row that is already selected does nothing, and the dialog stays open.
        if(!isSelected){
          currentPrivacy = privacy;
          // Rebinds every row so the old tick is hidden and the new one shown.
          notifyDataSetChanged();
          if(callback != null){
            callback.onClickItem(position);
          }
        }

      });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(AppResources.Layout2.item_privacy, parent, false);
      return new ViewHolder(v);
    }

    /**
     * Reports a row position rather than the item; the dialog looks that position up in its own
     * list.
     */
    interface ItemClickListener {
      void onClickItem(int pos);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R2.id.tv_title)
      TextView tvTitle;
      @BindView(R2.id.icon_selected)
      ImageView iconSelected;

      public ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }

  }
}
