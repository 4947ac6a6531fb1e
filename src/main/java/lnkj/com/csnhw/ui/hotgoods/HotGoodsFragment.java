/*
 * Shows the page at Constants.Hot inside an AgentWeb view placed in the layout's container, and
 * keeps the title bar text in step with the page title. init binds the views, wires the header
 * icons, builds the AgentWeb, registers an AndroidInterface under "myObj" and then caches the raw
 * WebView, which loadUrl and cancleSelect depend on. Clicked links other than login, user-center
 * and cart pages open in a new WebActivity rather than navigating in place, and isRootPage records
 * which of those two cases the last click was. The host must pass an OnGoHome through setGoHome
 * before the home icon is tapped, and can call cancleSelect to get press-twice-to-exit back
 * handling.
 */
package lnkj.com.csnhw.ui.hotgoods;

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
import lnkj.com.csnhw.Constants;
import lnkj.com.csnhw.OnDismiss;
import lnkj.com.csnhw.OnGoHome;
import lnkj.com.csnhw.R;
import lnkj.com.csnhw.ui.web.WebActivity;

public class HotGoodsFragment extends BaseFragment {

    @BindView(R.id.lineary_item)
    LinearLayout linearyItem;
    /**
     * Assigned in init; the back listeners call it, so they only work once init has run.
     */
    private AgentWeb mAgentWeb;
    Unbinder unbinder;
    public OnDismiss ondismiss;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mImageView2)
    ImageView mImageViewHome;
    /**
     * The AgentWeb's own WebView, taken at the end of init; loadUrl and cancleSelect dereference
     * it, so neither may run before init.
     */
    WebView mWebView;
    /**
     * Null until setGoHome is called; the home icon's listener calls it without a check.
     */
    public OnGoHome gohome;
    @Override
    protected int getContentResid() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        ButterKnife.bind(this, view);
        unbinder = ButterKnife.bind(this, view);
        // The back icon and text start hidden because this is the top-level page, but both still
        // get listeners that step back in the web view.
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
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgentWeb.back();
            }
        });
        // The view fills linearyItem, the title callback copies each page title into tv_title,
        // mWebViewClient decides which links stay here, and go starts loading Constants.Hot
        // straight away.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearyItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        tv_title.setText(title);
                    }
                })
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(Constants.Hot);
        // Registered only after the AgentWeb exists because AndroidInterface is built from it;
        // page scripts reach it under the name "myObj".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("myObj", new AndroidInterface(mAgentWeb, getActivity()));

        mWebView = mAgentWeb.getWebCreator().get();
    }

    /**
     * True when the last intercepted link matched the stay-here list; cancleSelect reads it to
     * treat that page as a place to exit from.
     */
    private boolean isRootPage = false;

    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            isRootPage = false;
            if (url.contains("login") || url.contains("Login.htm") || url.endsWith("/usercenter/") || url.contains("shoppingcart.htm")) {
                super.shouldOverrideUrlLoading(webView, url);
                isRootPage = true;
                return false;
            } else {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                startActivity(intent);
                return true;

            }

        }
    };

    /**
     * waitTime is the window in milliseconds for the second press; touchTime holds when the prompt
     * was last shown and starts at 0, so the first press always prompts.
     */
    long waitTime = 2000;
    long touchTime = 0;

    /**
     * On a root page or with no web history, a press shows the toast and stores the time, and a
     * second press within waitTime finishes the activity: presses at 10000 and 11500 ms differ by
     * 1500, so the second exits, while one at 12500 ms differs by 2500 and prompts again.
     * Otherwise it steps back in the web view.
     */
    public void cancleSelect() {
        if (isRootPage || !mWebView.canGoBack()) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(getActivity(), "再按一次退出", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                getActivity().finish();
            }
        } else {
            mAgentWeb.back();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields, so no listener or callback may touch them after this point.
        unbinder.unbind();
    }

    public void setOnonDismiss(OnDismiss ondismiss) {
        this.ondismiss = ondismiss;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads Constants.Hot every time the fragment resumes, dropping whatever page the user
        // had moved to.
        loadUrl();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is not checked, so the page reloads both when the fragment is hidden and when it
        // is shown.
        loadUrl();
    }

    public void loadUrl() {

        mWebView.loadUrl(Constants.Hot);
    }


    public void setGoHome(OnGoHome gohome) {
        this.gohome = gohome;
    }
}
