/*
 * Finds each view that HotGoodsFragment binds under the given root and assigns it to the matching
 * field, throwing when an id is absent or has the wrong type. unbind reverses this by nulling the
 * same fields, and one instance can only be unbound once.
 */
package lnkj.com.csnhw.ui.hotgoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lnkj.com.csnhw.R;

public class HotGoodsFragment_ViewBinding implements Unbinder {
  private HotGoodsFragment target;

  @UiThread
  public HotGoodsFragment_ViewBinding(HotGoodsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both presence and type, and puts the quoted field name in its
    // error message so a layout mismatch names the field.
    target.linearyItem = Utils.findRequiredViewAsType(source, R.id.lineary_item, "field 'linearyItem'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mImageViewHome = Utils.findRequiredViewAsType(source, R.id.mImageView2, "field 'mImageViewHome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotGoodsFragment target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearyItem = null;
    target.mImageView = null;
    target.tv_back = null;
    target.tv_title = null;
    target.mImageViewHome = null;
  }
}
