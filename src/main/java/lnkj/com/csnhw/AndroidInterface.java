/*
 * Bridges page JavaScript to native screens and the IM chat kit. loginSuccess saves the page's
 * credentials to preferences, starts an IM login and registers the push listener through
 * initChatDialog. enterServiceChat reads those saved credentials back, makes sure the kit exists
 * and is logged in, then calls getFoucesItemInfo, which fetches goods info and opens a chat screen
 * carrying it. conversationService is shared between initChatDialog and unregistertChatDialog, so
 * unregistering does nothing until a login has registered the listener.
 */
package lnkj.com.csnhw;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.just.library.AgentWeb;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import lnkj.com.csnhw.message.MessageActivity;
import lnkj.com.csnhw.sample.LoginSampleHelper;
import lnkj.com.csnhw.ui.goods.GoodsActivity;
import lnkj.com.csnhw.ui.web.WebActivity;
import lnkj.com.csnhw.ui.web.WebActivity2;
import lnkj.com.csnhw.utils.PreferenceUtils;
import lnkj.com.csnhw.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidInterface {

    private Handler deliver = new Handler(Looper.getMainLooper());

    private Context context;

    private AgentWeb agent;

    /**
     * Reassigned from the helper singleton on every enterServiceChat call; the login callback
     * reads this field when it fires, so it gets the latest assignment.
     */
    private YWIMKit mIMKit;
    private LoginSampleHelper loginHelper;
    /**
     * Set only by initChatDialog and read by unregistertChatDialog; stays null if initChatDialog
     * never ran or failed before assigning it.
     */
    IYWConversationService conversationService;


    public AndroidInterface( AgentWeb agent,Context context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * Called from page JavaScript with a goods id, which is passed unchanged as the "goods_id"
     * extra to GoodsActivity.
     */
    @JavascriptInterface
    public void callWithDict(String goods_id) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    /**
     * Keys "uid", "upw" and "userIdentity" written here are the ones enterServiceChat reads back.
     * The kit is initialized before login_Sample so the login has a kit to use, and the callback
     * is empty, so the login result is not reported back to the page.
     */
    @JavascriptInterface
    public void loginSuccess(String userIdentity, String uid, String upw) {
        //将登录信息保存起来
        PreferenceUtils.putString("uid", uid);//用户ID
        PreferenceUtils.putString("upw", upw);//用户密码
        PreferenceUtils.putString("userIdentity", userIdentity);//用户身份
        loginHelper = LoginSampleHelper.getInstance();
        //登录前初始化IMKit
        LoginSampleHelper.getInstance().initIMKit(uid, "YOUR_IM_APP_KEY");
        //imLogin
        loginHelper.login_Sample(uid, upw, "YOUR_IM_APP_KEY", new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int errCode, String description) {


            }
        });
        // Runs right after login_Sample is started, without waiting for its result, so the push
        // listener is registered even if the login later fails.
        initChatDialog();


    }

    /**
     * Takes one of three paths: saved uid or password null or empty opens the user-center page
     * with a toast; kit not logged in starts a login and continues only on success; already logged
     * in goes straight to getFoucesItemInfo.
     */
    @JavascriptInterface
    public void enterServiceChat(final int groupId, final String touid, final String sendMsgToCustomService, final String nocache, final String itemId, final String URL) {
        String uid = PreferenceUtils.getString("uid");
        String upw = PreferenceUtils.getString("upw");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(upw)) {
            Intent intent = new Intent(context, WebActivity2.class);
            intent.putExtra("url", Constants.Mine);
            context.startActivity(intent);
            Toast.makeText(context, "IM账号不在线，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            mIMKit = LoginSampleHelper.getInstance().getIMKit();
            // Creates the kit lazily with the saved uid when the helper has none yet.
            if (mIMKit == null) {
                LoginSampleHelper.getInstance().initIMKit(uid, "YOUR_IM_APP_KEY");
                mIMKit = LoginSampleHelper.getInstance().getIMKit();
            }
            if (mIMKit.getIMCore().getLoginState() != YWLoginState.success) {
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(upw)) {
                    Intent intent = new Intent(context, WebActivity2.class);
                    intent.putExtra("url", Constants.Mine);
                    context.startActivity(intent);
                    Toast.makeText(context, "IM账号不在线，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    //如果账号未登录，则开始登录
                    Toast.makeText(context, "正在连接...", Toast.LENGTH_SHORT).show();
                    // The login is asynchronous, so the chat is opened only from onSuccess, never
                    // directly after this call.
                    LoginSampleHelper.getInstance().login_Sample(uid, upw, "YOUR_IM_APP_KEY", new IWxCallback() {//如果手机端未登录则登录
                        @Override
                        public void onSuccess(Object... objects) {
                            getFoucesItemInfo(mIMKit, groupId, touid, sendMsgToCustomService, nocache, itemId, URL);
                        }

                        // A failed automatic login sends the user to the user-center page instead
                        // of the chat.
                        @Override
                        public void onError(int errCode, String description) {
                            //如果登录失败，提示错误，并跳转到用户中心
                            Intent intent = new Intent(context, WebActivity2.class);
                            intent.putExtra("url", Constants.Mine);
                            context.startActivity(intent);
                            Toast.makeText(context, "自动登录失败，请重新登录", Toast.LENGTH_SHORT).show();//如果手机端无法自动登录，提示重新登录
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
                }
            } else {

                getFoucesItemInfo(mIMKit, groupId, touid, sendMsgToCustomService, nocache, itemId, URL);
            }

        }
    }

    /**
     * Requests goods info by appending itemId to the endpoint, then builds the chat intent in both
     * the success and error callbacks.
     */
    private void getFoucesItemInfo(final YWIMKit mIMKit, final int groupId, final String touid, final String sendMsgToCustomService, String nocache, String itemId, final String URL) {
        OkGo.get(Constants.GetIMPluginForGoodsInfo + itemId)
                .tag(this)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Intent chattingIntent;


                        // Only the exact string "false" opens a direct chat with touid; any other
                        // value routes to the customer-service group built from touid and groupId.
                        if (sendMsgToCustomService.equals("false")) {
                            //获取联系人聊天页面，参数为聊天对象的id
                            chattingIntent = mIMKit.getChattingActivityIntent(touid);
                        } else {
                            //分流固定接待组
                            EServiceContact contact = new EServiceContact(touid, groupId);
                            //获取客服聊天页面
                            chattingIntent = mIMKit.getChattingActivityIntent(contact);
                        }


                        try {
                            // Any missing key (Code, title, pic_url, pprice or itemid) raises
                            // JSONException and ends in the catch block, where no chat is opened.
                            JSONObject jsonObject = new JSONObject(body);
                            String Code = jsonObject.getString("Code");
                            if (Code.equals("1")) {
                                String title = jsonObject.getString("title");
                                String pic_url = jsonObject.getString("pic_url");
                                String pprice = jsonObject.getString("pprice");
                                String Itemid = jsonObject.getString("itemid");

                                // These extra keys are what the chat activity reads to show the
                                // goods card; "URL" is the page link passed in from JavaScript.
                                chattingIntent.putExtra("Pic_url", pic_url);
                                chattingIntent.putExtra("Pprice", pprice);
                                chattingIntent.putExtra("goodsname", title);
                                chattingIntent.putExtra("Itemid", Itemid);
                                chattingIntent.putExtra("URL", URL);
                                chattingIntent.putExtra("type", "v");
                            } else {
                                // For any Code other than "1" the chat still opens, just without
                                // goods extras.
                                jsonObject.getString("Msg");
                            }
                            // Reached for both Code branches, so a parsed response always opens
                            // the chat.
                            context.startActivity(chattingIntent);
                        } catch (JSONException e) {
                            // Unparseable data opens the user-center page in WebActivity, not
                            // WebActivity2, and shows a toast.
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", Constants.Mine);
                            context.startActivity(intent);
                            Toast.makeText(context, "数据错误，请重新登录", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    // A network failure always falls back to the customer-service group contact,
                    // whatever sendMsgToCustomService says, and opens it without goods extras.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //分流固定接待组
                        EServiceContact contact = new EServiceContact(touid, groupId);
                        //获取客服聊天页面
                        Intent chattingIntent = mIMKit.getChattingActivityIntent(contact);


                        context.startActivity(chattingIntent);
                    }
                });
    }

    /**
     * Acts only when the app is in the foreground and the chat activity is not. In that case it
     * opens MessageActivity with the first pushed message and the sender's user id; otherwise the
     * push is left to the chat kit.
     */
    IYWP2PPushListener listener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact iywContact, List<YWMessage> list) {
            //在这里，您需要根据各种状态的判断，来决定在是否需要在这里放置通知，
            //尤其是在APP退到后台后，需要放置通知到通知栏

            if (Utils.isAppForeground(MyApplication.mContext)) {

                //这里根据即时通讯的需求做特定的处理
                if (Utils.isForeground(context, WxChattingActvity.class.getName())) {
                    //在聊天窗口中，可以根据需要做特殊处理，或者不处理，

                } else {


                    //不在聊天窗口时，可以在回调中发出通知给用户
                    Intent intent = new Intent(context, MessageActivity.class);
                    intent.putExtra("ywMessage", list.get(0));
                    intent.putExtra("uid", iywContact.getUserId());
                    context.startActivity(intent);
                    //可以在此处放置铃声、震动、UI特效等
                }

            }
        }
    };

    /**
     * Gets the kit, initializing the SDK with the application instance if the helper has none. Any
     * exception is printed and swallowed, so a failure leaves the listener unregistered.
     */
    private void initChatDialog() {
        try {
            YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
            if (imKit == null) {
                LoginSampleHelper.getInstance().initSDK_Sample(MyApplication.getInstance());
                imKit = LoginSampleHelper.getInstance().getIMKit();
            }
            conversationService = imKit.getConversationService();
            if (listener != null) {
                // Removing before adding keeps repeated loginSuccess calls from registering the
                // same listener more than once.
                conversationService.removeP2PPushListener(listener);
            }
            conversationService.addP2PPushListener(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For the owner to call when the page goes away; it is a no-op if conversationService was
     * never set.
     */
    public void unregistertChatDialog() {
        if (conversationService != null) {
            conversationService.removeP2PPushListener(listener);
        }

    }

}
