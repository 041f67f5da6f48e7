/*
 * Connects MSTCodeSnippetActivity's view fields and click handlers to views in its layout, and
 * undoes this on unbind. The constructor looks up each view by id, failing with an exception that
 * names the field or method if a view is missing. It then attaches debouncing listeners that call
 * clickCopy and onBackButtonClick, and unbind clears the fields and listeners again.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.resource.msteam.R;

public class MSTCodeSnippetActivity_ViewBinding implements Unbinder {
  private MSTCodeSnippetActivity target;

  /**
   * Click views are kept so unbind can remove their listeners; the back icon has only this
   * reference and no activity field.
   */
  private View imgCopyClickView;

  private View backClickView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public MSTCodeSnippetActivity_ViewBinding(MSTCodeSnippetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSTCodeSnippetActivity_ViewBinding(final MSTCodeSnippetActivity target, View source) {
    this.target = target;

    View view;
    target.webMenuCtrlView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webMenuCtrlView'", WebMenuCtrlView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_copy_snippet, "field 'imgCopy' and method 'clickCopy'");
    target.imgCopy = Utils.castView(view, R.id.img_copy_snippet, "field 'imgCopy'", ImageView.class);
    imgCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackButtonClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MSTCodeSnippetActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webMenuCtrlView = null;
    target.tvPageName = null;
    target.imgCopy = null;

    imgCopyClickView.setOnClickListener(null);
    imgCopyClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
