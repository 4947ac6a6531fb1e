/*
 * Connects the image, title and price fields of a SeachImgAdapter.ViewHolder to views found by id
 * in the source view, and clears them in unbind. Calling unbind a second time throws
 * IllegalStateException, because the target is already null.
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

public class SeachImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeachImgAdapter.ViewHolder target;

  @UiThread
  public SeachImgAdapter$ViewHolder_ViewBinding(SeachImgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
    // The tvPrice field is bound to the layout id tv_price, so the field name and the id do not
    // match.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachImgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.tvPrice = null;
  }
}
