// Stand-in for AgentWeb (com.just.library.AgentWeb): a WebView added to a parent, with JS on.
package com.just.library;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashSet;
import java.util.Set;

public class AgentWeb {

    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebCreator webCreator;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.jsInterfaceHolder = new JsInterfaceHolder();
        this.webCreator = new WebCreator();
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /** Goes back in the WebView's history if it can; returns whether it did. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class JsInterfaceHolder {
        private final Set<Object> added = new HashSet<>();

        public void addJavaObject(String name, Object o) {
            webView.addJavascriptInterface(o, name);
            added.add(o);
        }

        public boolean checkObject(Object o) {
            return added.contains(o);
        }
    }

    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress indicator is drawn. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        /**
         * Sets no colour, as no progress bar is drawn here; in AgentWeb it gives the default
         * indicator its default colour.
         */
        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            parent.addView(webView, layoutParams);
            webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
            final WebChromeClient chrome = webChromeClient != null ? webChromeClient : new WebChromeClient();
            final ChromeClientCallbackManager.ReceivedTitleCallback callback = titleCallback;
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    chrome.onReceivedTitle(view, title);
                    if (callback != null) {
                        callback.onReceivedTitle(view, title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    chrome.onProgressChanged(view, newProgress);
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    return chrome.onShowFileChooser(view, filePathCallback, fileChooserParams);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return chrome.onJsAlert(view, url, message, result);
                }
            });
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }
}
