/*
 * Shows a category page in an AgentWeb-managed WebView placed inside linearyItem and copies each
 * page title into tv_title. Every link the page tries to follow opens in WebActivity, so this
 * WebView stays on the category page. init must run first: it binds the views, builds mAgentWeb
 * and caches its WebView in mWebView, which cancleSelect and loadUrl both read. cancleSelect
 * either steps back through page history or applies a double-press exit, and onDestroyView
 * releases the view bindings.
 */
package lnkj.com.csnhw.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import lnkj.com.csnhw.AndroidInterface;
import lnkj.com.csnhw.BaseFragment;
import lnkj.com.csnhw.OnDismiss;
import lnkj.com.csnhw.OnGoHome;
import lnkj.com.csnhw.R;
import lnkj.com.csnhw.ui.web.WebActivity;

public class FramgmentClass extends BaseFragment {
    @BindView(R.id.lineary_item)
    LinearLayout linearyItem;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mImageView2)
    ImageView mImageViewHome;

    public OnGoHome gohome;
    Unbinder unbinder;
    /**
     * Time window in milliseconds during which a second back press exits; touchTime holds the time
     * of the last prompted press.
     */
    long waitTime = 2000;
    long touchTime = 0;
    public OnDismiss ondismiss;

    private AgentWeb mAgentWeb;
    WebView mWebView;

    @Override
    protected int getContentResid() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Binding has to come before any view field is used, because those fields stay null until
        // this call fills them.
        unbinder = ButterKnife.bind(this, view);
        mImageView.setVisibility(View.GONE);
        tv_back.setVisibility(View.GONE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgentWeb.back();
            }
        });
        mImageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gohome.goHome();
            }
        });
        // The layout params passed with the parent must be LinearLayout params because linearyItem
        // is a LinearLayout.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linearyItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        tv_title.setText(title);
                    }
                })
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go("https://m.store.example/app/category.htm");

        // Page scripts can reach the AndroidInterface under the name myObj.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("myObj", new AndroidInterface(mAgentWeb, getActivity()));

        // The underlying WebView is cached so cancleSelect can check its history and loadUrl can
        // navigate it directly.
        mWebView = mAgentWeb.getWebCreator().get();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgentWeb.back();

            }
        });
    }

    /**
     * With WebView history it goes back one page; otherwise the first press shows a toast and
     * records the time, and a second press within waitTime finishes the activity. Since touchTime
     * starts at 0, the first press always shows the toast. Example: presses at 10000 and 11500 ms
     * differ by 1500, which is under 2000, so the activity finishes; a press at 12500 instead
     * would show the toast again.
     */
    public void cancleSelect() {
        if (mWebView.canGoBack()) {
            mAgentWeb.back();
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(getActivity(), "再按一次退出", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                getActivity().finish();
            }
        }
    }

    public void loadUrl() {
        mWebView.loadUrl("https://m.store.example/app/category.htm");
    }

    /**
     * Returning true stops the WebView from loading the URL itself, and the URL goes to
     * WebActivity with an empty title instead.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Intent intent = new Intent(getActivity(),
                    WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            startActivity(intent);
            return true;
        }
    };

    public void setGoHome(OnGoHome gohome) {
        this.gohome = gohome;
    }

    public void setOnonDismiss(OnDismiss ondismiss) {
        this.ondismiss = ondismiss;
    }

    /**
     * unbind clears the bound view fields; calling it a second time throws, so it must run once
     * per init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
