/*
 * Connects the six view fields of a TowHotGoodsAdapter.ViewHolder to views found by id in the
 * source view, checking the type of each view. unbind sets those fields and the stored target back
 * to null. A second unbind throws IllegalStateException, because the target is cleared first.
 */
package lnkj.com.csnhw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lnkj.com.csnhw.R;

public class TowHotGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private TowHotGoodsAdapter.ViewHolder target;

  @UiThread
  public TowHotGoodsAdapter$ViewHolder_ViewBinding(TowHotGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If an id is missing from the layout, or a view has the wrong type, the error names the
    // field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_in = Utils.findRequiredViewAsType(source, R.id.iv_in, "field 'iv_in'", ImageView.class);
    target.iv_wu = Utils.findRequiredViewAsType(source, R.id.iv_wu, "field 'iv_wu'", ImageView.class);
    target.iv_tu = Utils.findRequiredViewAsType(source, R.id.iv_tu, "field 'iv_tu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TowHotGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the null check above stop any repeated unbind.
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.tv_price = null;
    target.iv_in = null;
    target.iv_wu = null;
    target.iv_tu = null;
  }
}
