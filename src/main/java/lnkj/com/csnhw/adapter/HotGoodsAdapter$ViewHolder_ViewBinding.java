/*
 * Connects the fields of a HotGoodsAdapter.ViewHolder to the views in its row layout, and
 * disconnects them again. The constructor looks up each view by id inside the source view, checks
 * its type and stores it in the matching holder field. unbind sets every one of those fields, and
 * the stored target, back to null. A binding can be cleared only once: a second unbind finds the
 * target already null and throws IllegalStateException.
 */
package lnkj.com.csnhw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lnkj.com.csnhw.R;

public class HotGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value means the bindings are already cleared.
   */
  private HotGoodsAdapter.ViewHolder target;

  @UiThread
  public HotGoodsAdapter$ViewHolder_ViewBinding(HotGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error that names the field if the id is missing from the
    // layout or the view has another type, so the layout must contain all seven ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_in = Utils.findRequiredViewAsType(source, R.id.iv_in, "field 'iv_in'", ImageView.class);
    target.iv_wu = Utils.findRequiredViewAsType(source, R.id.iv_wu, "field 'iv_wu'", ImageView.class);
    target.iv_tu = Utils.findRequiredViewAsType(source, R.id.iv_tu, "field 'iv_tu'", ImageView.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated unbind call fails at the check
    // above.
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.tv_price = null;
    target.iv_in = null;
    target.iv_wu = null;
    target.iv_tu = null;
    target.ll_hot = null;
  }
}
