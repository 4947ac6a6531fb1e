/*
 * Finds the home fragment's five views by ID in the given root view and stores them in its fields;
 * unbind clears them and can run only once.
 */
package lnkj.com.csnhw.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import lnkj.com.csnhw.R;
import lnkj.com.csnhw.view.MyGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Called with the inflated root that HomeFragment passes to ButterKnife.bind; a missing or
   * wrongly typed view throws here.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mCb = Utils.findRequiredViewAsType(source, R.id.mCb, "field 'mCb'", ConvenientBanner.class);
    target.linLayout = Utils.findRequiredViewAsType(source, R.id.linLayout, "field 'linLayout'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // The field myGridViewHot maps to the ID mGridView_hot.
    target.myGridViewHot = Utils.findRequiredViewAsType(source, R.id.mGridView_hot, "field 'myGridViewHot'", MyGridView.class);
    target.id_swipe_ly = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'id_swipe_ly'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.mCb = null;
    target.linLayout = null;
    target.mGridView = null;
    target.myGridViewHot = null;
    target.id_swipe_ly = null;
  }
}
