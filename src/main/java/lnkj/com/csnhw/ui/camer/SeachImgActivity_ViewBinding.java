/*
 * Fills the activity's seven bound view fields by finding their ids in a view tree, and sets them
 * back to null on unbind. The one-argument constructor searches from the window's decor view, so
 * it only finds the views after setContentView has run. Every lookup is required, so a missing id
 * or a view of another type throws.
 */
package lnkj.com.csnhw.ui.camer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lnkj.com.csnhw.R;

public class SeachImgActivity_ViewBinding implements Unbinder {
  private SeachImgActivity target;

  @UiThread
  public SeachImgActivity_ViewBinding(SeachImgActivity target) {
    // The decor view is the root of the whole window, so the ids of the content set by
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachImgActivity_ViewBinding(SeachImgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class, and it
    // names the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llPreat = Utils.findRequiredViewAsType(source, R.id.ll_preat, "field 'llPreat'", LinearLayout.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.id_swipe_ly = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'id_swipe_ly'", SwipeRefreshLayout.class);
    target.tv_shear = Utils.findRequiredViewAsType(source, R.id.tv_shear, "field 'tv_shear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachImgActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llPreat = null;
    target.iv_1 = null;
    target.iv_home = null;
    target.mRecyclerView = null;
    target.id_swipe_ly = null;
    target.tv_shear = null;
  }
}
