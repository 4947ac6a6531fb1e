/*
 * Shows the URL passed as the "url" extra in an AgentWeb view, and every link loads in that same
 * view, so navigation builds web history rather than new screens. The title bar copies each page
 * title, and the screen closes when the title equals one fixed string. The back icon and text
 * close the screen at once, while the system back key walks web history first. The
 * AndroidInterface bridge is registered under "myObj" once, in onCreate.
 */
package lnkj.com.csnhw.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import lnkj.com.csnhw.AndroidInterface;
import lnkj.com.csnhw.MainActivity;
import lnkj.com.csnhw.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity2 extends AppCompatActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.lineary_item)
    LinearLayout linearyItem;
    Unbinder unbinder;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.mImageView2)
    ImageView mImageViewHome;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_mine);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        mImageView.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.GONE);
        mImageViewHome.setVisibility(View.VISIBLE);
        mImageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the task like WebActivity's home icon but adds no "type" extra.
                Intent intent = new Intent(WebActivity2.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen at once, unlike the back key, which first steps back in web
                // history.
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearyItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(mWebViewClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        tv_title.setText(title);
                        // When a loaded page's title equals this string, the screen closes and
                        // control returns to whatever started it.
                        if(title.equals("用户中心")){
                            finish();
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("myObj", new AndroidInterface(mAgentWeb, this));

        // The view the AgentWeb shows, used by canGoBack and destroy below.
        mWebView = mAgentWeb.getWebCreator().get();

    }


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };


    @Override
    protected void onDestroy() {
        // The page goes with the screen, so its web view no longer holds it through the script
        // bridge.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (mWebView.canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }
}
