/*
 * Loads a goods item's image, description, color and share text with OkGo GET requests, takes one
 * string field from each JSON reply and passes it to the view's matching callback. downLoad saves
 * an image to the SD path and reports its local path, and share sends a logging request whose
 * reply is only printed. Every request is tagged with this presenter, so they can be cancelled
 * together by that tag. A reply without the expected field is printed as a stack trace, and the
 * view hears nothing.
 */
package lnkj.com.csnhw.ui.goods;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import lnkj.com.csnhw.Constants;
import lnkj.com.csnhw.utils.FileUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPresenter implements GoodsContract.Presenter {

    /**
     * The view every callback reports to; callbacks run after the network reply and call it
     * directly.
     */
    GoodsContract.View mView;
    /**
     * Timestamp last used to name a downloaded file; only downLoad reads and writes it.
     */
    long lastTime;

    public GoodsPresenter(GoodsContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getGoodsImg(String itemId) {
        // Only this request and downLoad show loading. hideLoading runs before parsing, so a
        // malformed reply still hides it, and a failed request hides it in onError.
        mView.showLoading();
        // The URL is the constant prefix with the item ID appended as is.
        OkGo.<String>get(Constants.GoodsImg+itemId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        mView.hideLoading();
                        try {
                            JSONObject json = new JSONObject(body);
                            // getString throws JSONException when the key is missing, so the view
                            // callback is skipped.
                            String img=json.getString("goodsimg_five");
                            mView.getGoodsImgSuccreed(img);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getGoodsDesc(String itemId) {
        // No loading indicator and no onError handler here, so a failed request leaves the view
        // unchanged.
        OkGo.<String>get(Constants.GoodsImgdesc+itemId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Prints the raw reply to standard output before parsing.
                        System.out.println(body);
                        try {
                            JSONObject json = new JSONObject(body);
                            mView.getGoodsDescSuccreed(json.getString("goodsimg_desc"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void getGoodsColor(String itemId) {
        OkGo.<String>get(Constants.GoodsImgColor+itemId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // The reply's goodsimg_color field is passed through as a raw string.
                            mView.getGoodsColorSuccreed(json.getString("goodsimg_color"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void  getGoodsMsg(String itemId) {
        OkGo.<String>get(Constants.GoodsImgMsg+itemId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // The share text comes from the field friendscircle_msg rather than a
                            // goodsimg_ key.
                            mView.getGoodsMsgSuccreed(json.getString("friendscircle_msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void  downLoad(String url){
           try {
               mView.showLoading();
               // One timestamp names both the saved file and the path given to the view. For
               // example, 1500000000000 gives "1500000000000.jpg". Downloads started in the same
               // millisecond take the next free one, so they don't overwrite each other.
               long cuttentTime=Math.max(System.currentTimeMillis(), lastTime+1);
               lastTime=cuttentTime;
               // FileCallback writes the body to a file named after the timestamp in the
               // FileUtil.getSDPath() folder.
               OkGo.<File>get(url)
                       .tag(this)
                       .execute(new FileCallback(FileUtil.getSDPath(), cuttentTime+".jpg") {
                           @Override
                           public void onSuccess(File file, Call call, Response response) {
                               // The reported path is rebuilt from the same folder and name
                               // strings rather than taken from the returned file.
                               mView.downloadSuccreed(FileUtil.getSDPath()+cuttentTime+".jpg");
                               mView.hideLoading();
                           }
                           @Override
                           public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                               // Loading is hidden on the first progress report, so the indicator
                               // covers only the wait before data starts arriving.
                               mView.hideLoading();
                           }
                           @Override
                           public void onError(Call call, Response response, Exception e) {
                               mView.hideLoading();
                           }
                       });
           } catch (Exception e) {
               // Only exceptions thrown while building or starting the request land here. Request
               // failures arrive through the callback's onError instead.
               mView.hideLoading();
           }
    }
    @Override
    public void  share(String itemId,String forwardType,String userIdentity){
        System.out.println(Constants.AddFriendsCircleLog+itemId+"&forwardtype="+forwardType+"&useridentity="+userIdentity);
        // Parameters are joined into the URL without encoding, in the order item ID, forwardtype,
        // useridentity.
        OkGo.<String>get(Constants.AddFriendsCircleLog+itemId+"&forwardtype="+forwardType+"&useridentity="+userIdentity)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                      // The server's reply is only printed; errors have no handler.
                      System.out.println(body);
                    }
                });
    }
}
