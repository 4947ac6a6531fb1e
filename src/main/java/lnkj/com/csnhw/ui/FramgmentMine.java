/*
 * Shows the user center in an AgentWeb WebView and adjusts the header by page title. On the login
 * or user-center title it hides the back and home icons and reports 1 to ondismiss; on any other
 * title it shows them and reports 0. Link interception keeps login, user-center and cart store
 * pages and alipay.com hosts in this WebView and sends every other URL to WebActivity. isRootPage
 * records whether the last intercepted link was one of those kept store pages, and cancleSelect
 * uses it to choose between going back and exiting. The page is reloaded on every onResume and
 * onHiddenChanged, and all of these read mWebView, which init sets.
 */
package lnkj.com.csnhw.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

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

public class FramgmentMine extends BaseFragment {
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
    private AgentWeb mAgentWeb;
    /**
     * Set true by the link interceptor when the last intercepted link was a kept store page;
     * cancleSelect then ignores page history.
     */
    private boolean isRootPage = false;

    public OnGoHome gohome;
    Unbinder unbinder;
    long waitTime = 2000;
    long touchTime = 0;
    public OnDismiss ondismiss;
    WebView mWebView;

    @Override
    protected int getContentResid() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        unbinder = ButterKnife.bind(this, view);
        // Both start hidden; the title callback later toggles mImageView and mImageViewHome, while
        // tv_back stays hidden.
        mImageView.setVisibility(View.GONE);
        tv_back.setVisibility(View.GONE);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgentWeb.back();
            }
        });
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

        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linearyItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        tv_title.setText(title);
                        // Only these two exact titles hide the icons; any other title, including a
                        // slightly different spelling, shows them.
                        if (title.equals("用户登录") || title.equals("用户中心")) {
                            mImageView.setVisibility(View.GONE);
                            mImageViewHome.setVisibility(View.GONE);
                            // ondismiss is optional and is only notified when a listener has been
                            // set through setOnonDismiss.
                            if (ondismiss != null) {
                                ondismiss.onDismissMain(1);
                            }
                            if (title.equals("用户登录")) {
                            }
                        } else {
                            if (ondismiss != null) {
                                ondismiss.onDismissMain(0);
                            }
                            mImageView.setVisibility(View.VISIBLE);
                            mImageViewHome.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go("https://m.store.example/app/usercenter/");

        // Kept in a field so onDestroyView can call unregistertChatDialog on the same instance
        // that was registered as myObj.
        androidInterface = new AndroidInterface(mAgentWeb, getActivity());
        mAgentWeb.getJsInterfaceHolder().addJavaObject("myObj", androidInterface);


        mWebView = mAgentWeb.getWebCreator().get();
    }


    /**
     * On a root page it skips history and goes straight to the exit logic. Otherwise it behaves
     * like a plain back press. Example: the cart page was reached through a kept link, so
     * isRootPage is true; presses at 5000 and 6000 ms show the toast and then finish the activity,
     * even if the WebView could go back.
     */
    public void cancleSelect() {
        if (!isRootPage && mWebView.canGoBack()) {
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

    /**
     * Each resume sends the WebView back to the user center and discards the page the user was on;
     * the load is issued before super.onResume.
     */
    @Override
    public void onResume() {

        loadUrl();
        super.onResume();
    }
    public void loadUrl() {
        mWebView.loadUrl("https://m.store.example/app/usercenter/");
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reset on every interception so that only a kept store link leaves it true.
            isRootPage = false;
            // Login, user center and cart pages stay in this WebView as root pages
            if (isHostOf(url, "m.store.example")
                    && (url.contains("login") || url.contains("Login.htm") || url.endsWith("/usercenter/") || url.contains("shoppingcart.htm"))) {
                // The super result is ignored; returning false lets this WebView load the URL.
                // Example: a store-host URL ending in "/usercenter/" loads here and marks a root
                // page.
                super.shouldOverrideUrlLoading(view, url);
                isRootPage = true;
                return false;
            }

            // Payment pages on alipay.com or any of its subdomains also load here, but isRootPage
            // stays false.
            if (isHostOf(url, "alipay.com")) {
                super.shouldOverrideUrlLoading(view, url);
                return false;
            }
            // All other URLs open in WebActivity with an empty title, and returning true cancels
            // loading here.
            Intent intent = new Intent(getActivity(),
                    WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            startActivity(intent);
            return true;
        }
    };

    /**
     * Matches the exact domain or any subdomain. Example: "pay.alipay.com" ends with
     * ".alipay.com", so it matches, while "notalipay.com" lacks the leading dot, so it does not. A
     * URL with no host, such as "about:blank", returns false. Lowercasing with Locale.ROOT makes
     * the check case-insensitive and independent of the device locale.
     */
    private static boolean isHostOf(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public void setGoHome(OnGoHome gohome) {
        this.gohome = gohome;
    }

    public AndroidInterface androidInterface;

    /**
     * Reloads the user center on both hiding and showing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadUrl();
    }

    /**
     * Unbinds the views, then releases the chat dialog held by the interface, but only if init
     * created one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (androidInterface != null) {
            androidInterface.unregistertChatDialog();
        }
    }

    public void setOnonDismiss(OnDismiss ondismiss) {
        this.ondismiss = ondismiss;
    }
}
