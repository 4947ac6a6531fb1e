/*
 * Pairs the goods screen's requests with their result callbacks: each Presenter method takes an
 * item ID or a URL, and its outcome reaches the View as a single string.
 */
package lnkj.com.csnhw.ui.goods;

import lnkj.com.csnhw.BasePresenter;
import lnkj.com.csnhw.BaseView;

public class GoodsContract {

    interface View extends BaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();
        /**
         * Receives the local path of a finished image download.
         */
        void downloadSuccreed(String file);
        void getGoodsImgSuccreed(String imgs);
        void getGoodsDescSuccreed(String desc );
        void getGoodsColorSuccreed(String color);
        void getGoodsMsgSuccreed(String mag);


    }

    interface Presenter extends BasePresenter<View> {
        void getGoodsImg(String itemId);
        void getGoodsDesc(String itemId);
        void getGoodsColor(String itemId);
        void getGoodsMsg(String itemId);
        void downLoad(String url);
        /*记录分享*/
        void share(String itemId,String forwardType,String userIdentity);
    }
}
