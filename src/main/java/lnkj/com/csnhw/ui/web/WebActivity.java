/*
 * Shows the URL passed as the "url" extra in an AgentWeb view and opens each clicked link in a new
 * WebActivity, so link navigation builds a stack of screens rather than web history. Login and
 * user-center links load in place and mark the page as root; when the page being left was one of
 * those, this screen finishes after starting the next one. Page file inputs go through a
 * camera-or-picker dialog: the pending callback is kept in mUploadMessage or
 * mUploadCallbackAboveL, and either onActivityResult or the dialog's dismiss listener answers it
 * and clears it. onResume registers the AndroidInterface bridge again if the holder no longer has
 * it.
 */
package lnkj.com.csnhw.ui.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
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
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import lnkj.com.csnhw.AndroidInterface;
import lnkj.com.csnhw.MainActivity;
import lnkj.com.csnhw.R;
import lnkj.com.csnhw.utils.FileUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends AppCompatActivity {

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

    /**
     * Starts as the incoming url and changes only when a login or user-center link loads in place;
     * shouldOverrideUrlLoading checks it to decide whether this screen closes after opening the
     * next one.
     */
    String oldUrl = "";


    /**
     * These two request codes let onActivityResult tell a picker result from a camera result.
     */
    private static final int IMAGE_REQUEST_CODE = 5;
    private static final int CAMERA_REQUEST_CODE = 6;
    /**
     * Set by getImageUri just before the camera starts and read in onActivityResult to rebuild the
     * path of the photo.
     */
    private static String IMAGE_FILE_NAME = "";
    /**
     * Single-Uri callback used by the openFileChooser paths; null when no upload is pending.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback from onShowFileChooser; onActivityResult answers it first when both are
     * set.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private AgentWeb mAgentWeb;
    private AndroidInterface mAndroidInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_mine);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        oldUrl = url;
        // The back icon goes through onBackPressed, so web history is used before the screen
        // closes.
        mImageView.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.GONE);
        mImageViewHome.setVisibility(View.VISIBLE);
        mImageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity starts
                // fresh with the "type" extra set to "goods" and every stacked WebActivity is
                // gone.
                Intent intent = new Intent(WebActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("type", "goods");
                startActivity(intent);
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unlike the fragment, this builder also installs mWebChromeClient, which handles file
        // inputs and alerts.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearyItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        tv_title.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        mAndroidInterface = new AndroidInterface(mAgentWeb, this);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("myObj", mAndroidInterface);

        // Replaces the bound field with the view the AgentWeb actually shows, so canGoBack and
        // destroy act on the visible page.
        mWebView = mAgentWeb.getWebCreator().get();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkObject returning false means "myObj" is not registered, so a new AndroidInterface
        // is built and added.
        if (mAgentWeb != null && !mAgentWeb.getJsInterfaceHolder().checkObject(mAndroidInterface)) {
            mAndroidInterface = new AndroidInterface(mAgentWeb, this);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("myObj", mAndroidInterface);
        }
    }


    /**
     * Set when the last intercepted link loaded in place; onBackPressed then closes the screen
     * instead of stepping back in web history.
     */
    private boolean isRootPage = false;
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
            isRootPage = false;
            if (url.contains("login") || url.contains("Login.htm") || url.endsWith("/usercenter/")) {
                oldUrl = url;
                isRootPage = true;
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                if (url.contains("alipay.com")) {
                    return super.shouldOverrideUrlLoading(webView,url);
                }
                if (url.startsWith("alipays://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
                Intent intent = new Intent(WebActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                startActivity(intent);
                if (oldUrl.contains("login") || oldUrl.contains("Login.htm") || oldUrl.endsWith("/usercenter/")) {
                    finish();
                }
                return true;

            }

        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }


    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Not part of WebChromeClient's public API, hence no @Override; both versions store the
        // single-Uri callback and open the dialog without asking for permissions.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            showChangePhoto();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            showChangePhoto();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            //请求相机与存储权限
            RxPermissions rxPermissions = new RxPermissions(WebActivity.this);
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                mUploadCallbackAboveL = filePathCallback;
                                showChangePhoto();
                            } else {
                                Toast.makeText(WebActivity.this, "您已经拒绝授予权限，请在设置中打开权限!", Toast.LENGTH_SHORT).show();
                                filePathCallback.onReceiveValue(null);

                            }
                        }
                    });

            return true;
        }

        //拦截alert，修改原先弹框样式
        @Override
        public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            builder.create().show();
            return true;
        }
    };

    /**
     * True means the dialog closed without starting an intent. Each option that starts an intent
     * sets it to false, so the dismiss listener leaves the callback for onActivityResult; the
     * listener sets it back to true after every dismissal.
     */
    private boolean isclear = true;

    void showChangePhoto() {
        final String[] items = {"相机", "文件选择器"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The camera is used only when external storage is mounted; otherwise
                        // isclear stays true and the dismiss listener answers the callback with
                        // null.
                        if (isSdcardExisting()) {
                            isclear = false;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write to the file from getImageUri, so
                            // onActivityResult reads that file and ignores the returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        } else {
                            Toast.makeText(WebActivity.this, "请插入sd卡", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1:
                        isclear = false;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(i, IMAGE_REQUEST_CODE);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An item click runs before the dialog dismisses, so isclear is already false when
                // an intent was started; with true, each pending callback gets null and is
                // cleared.
                if (isclear && (mUploadCallbackAboveL != null || mUploadMessage != null)) {

                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
                isclear = true;
            }
        });
        builder.create().show();
    }

    private boolean isSdcardExisting() {
        // True only for MEDIA_MOUNTED, so storage that is read-only or absent counts as missing.
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private Uri getImageUri() {
        // Each call makes a new name of the form "<current millis>.jpg" under
        // FileUtil.getSDPathImg() and overwrites the static name.
        IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(FileUtil.getSDPathImg(), IMAGE_FILE_NAME));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Picker results pass intent.getData(), camera results pass the saved file, and a cancel
        // or missing data passes null. The Uri-array callback is answered before the single one,
        // and any other request code is ignored.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (mUploadCallbackAboveL != null) {
                    if (resultCode == RESULT_OK && intent != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{intent.getData()});
                    } else {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    if (resultCode == RESULT_OK && intent != null) {
                        Uri result = intent.getData();
                        mUploadMessage.onReceiveValue(result);
                    } else {
                        mUploadMessage.onReceiveValue(null);
                    }
                    mUploadMessage = null;
                }
                break;
            case CAMERA_REQUEST_CODE:
                // Storage is checked again; if it is no longer mounted, both callbacks get null
                // and are cleared so no upload stays pending.
                if (isSdcardExisting()) {
                    File file = new File(FileUtil.getSDPathImg(), IMAGE_FILE_NAME);
                    if (mUploadCallbackAboveL != null) {
                        if (resultCode == RESULT_OK) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                        } else {
                            mUploadCallbackAboveL.onReceiveValue(null);
                        }
                        mUploadCallbackAboveL = null;
                    } else if (mUploadMessage != null) {
                        if (resultCode == RESULT_OK) {
                            mUploadMessage.onReceiveValue(Uri.fromFile(file));
                        } else {
                            mUploadMessage.onReceiveValue(null);
                        }
                        mUploadMessage = null;
                    }
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    if (mUploadCallbackAboveL != null) mUploadCallbackAboveL.onReceiveValue(null);
                    if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                    mUploadMessage = null;
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The page goes with the screen, so its web view no longer holds it through the script
        // bridge.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (isRootPage || !mWebView.canGoBack()) {
            super.onBackPressed();
        } else {
            mAgentWeb.back();
        }
    }
}
