/*
 * Fills FramgmentClass's five view fields from the inflated layout by id and clears them again on
 * unbind. The constructor looks up each view and fails if an id is missing or has the wrong type.
 * unbind nulls the fields and drops the target, so a second call throws IllegalStateException.
 */
package lnkj.com.csnhw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lnkj.com.csnhw.R;

public class FramgmentClass_ViewBinding implements Unbinder {
  private FramgmentClass target;

  @UiThread
  public FramgmentClass_ViewBinding(FramgmentClass target, View source) {
    this.target = target;

    target.linearyItem = Utils.findRequiredViewAsType(source, R.id.lineary_item, "field 'linearyItem'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The layout id mImageView2 fills the field named mImageViewHome.
    target.mImageViewHome = Utils.findRequiredViewAsType(source, R.id.mImageView2, "field 'mImageViewHome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FramgmentClass target = this.target;
    // The null target marks bindings that were already cleared, which makes unbind usable only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearyItem = null;
    target.mImageView = null;
    target.tv_back = null;
    target.tv_title = null;
    target.mImageViewHome = null;
  }
}
