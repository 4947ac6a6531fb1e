/*
 * ButterKnife binding for WebActivity, with the same six ids and fields as the WebActivity2
 * binding. The constructor finds each view by id and writes it into the activity, and unbind sets
 * the fields back to null. The one-argument constructor binds against the window's decor view, so
 * the content view must already be set. A missing id, or a view of the wrong type, throws with the
 * quoted field name in the message.
 */
package lnkj.com.csnhw.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lnkj.com.csnhw.R;

public class WebActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as released.
   */
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.linearyItem = Utils.findRequiredViewAsType(source, R.id.lineary_item, "field 'linearyItem'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    // The field mImageViewHome is bound to the view whose id is mImageView2.
    target.mImageViewHome = Utils.findRequiredViewAsType(source, R.id.mImageView2, "field 'mImageViewHome'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mWebView = null;
    target.linearyItem = null;
    target.mImageView = null;
    target.mImageViewHome = null;
    target.tv_back = null;
    target.tv_title = null;
  }
}
