/*
 * Fills MainActivity's four view fields by id from a view tree and clears them on unbind. The
 * one-argument constructor searches the window's decor view. Each lookup needs the view to exist
 * with the named type, and the quoted field name goes into the error otherwise.
 */
package lnkj.com.csnhw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    // tv_search is bound to the view with id imageView, read as a TextView.
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'tv_search'", TextView.class);
    target.rl_seach = Utils.findRequiredViewAsType(source, R.id.rl_seach, "field 'rl_seach'", RelativeLayout.class);
    target.iv_seach = Utils.findRequiredViewAsType(source, R.id.iv_seach, "field 'iv_seach'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.tv_search = null;
    target.rl_seach = null;
    target.iv_seach = null;
  }
}
