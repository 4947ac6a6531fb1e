/*
 * Connects the goods screen's widgets to the activity. Each constructor call finds eleven views by
 * resource ID inside a source view and stores them in the activity's fields, and unbind sets those
 * fields back to null. The binding holds the activity until it is unbound, and unbind works only
 * once.
 */
package lnkj.com.csnhw.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lnkj.com.csnhw.R;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type makes the constructor throw,
    // naming the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_horizontal, "field 'mRecyclerView'", RecyclerView.class);
    target.TvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'TvContext'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.mTetView = Utils.findRequiredViewAsType(source, R.id.mTetView, "field 'mTetView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    // The field mImageViewHome is bound to the view with ID mImageView2, not to an ID of the same
    // name.
    target.mImageViewHome = Utils.findRequiredViewAsType(source, R.id.mImageView2, "field 'mImageViewHome'", ImageView.class);
    target.tv_dow = Utils.findRequiredViewAsType(source, R.id.tv_dow, "field 'tv_dow'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_preat = Utils.findRequiredViewAsType(source, R.id.ll_preat, "field 'll_preat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.tabLayout = null;
    target.mRecyclerView = null;
    target.TvContext = null;
    target.mGridView = null;
    target.mTetView = null;
    target.mImageView = null;
    target.mImageViewHome = null;
    target.tv_dow = null;
    target.tv_copy = null;
    target.tv_count = null;
    target.ll_preat = null;
  }
}
