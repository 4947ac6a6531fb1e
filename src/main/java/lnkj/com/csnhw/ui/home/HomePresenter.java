/*
 * Fetches the home screen's banner, menu, recommended goods and hot goods with OkGo GET requests
 * and reports each parsed result to the HomeContract view. The four methods are independent: each
 * one parses the body with fastjson in onSuccess and calls the matching view method only when
 * parsing gives a non-null result. The two goods requests call showLoading before the request and
 * hideLoading on both success and error. The banner and menu requests leave loading state alone
 * and do not override onError.
 */
package lnkj.com.csnhw.ui.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import lnkj.com.csnhw.Constants;
import lnkj.com.csnhw.bean.BannerList;
import lnkj.com.csnhw.bean.HotGoodsBean;
import lnkj.com.csnhw.bean.MenuListBean;
import lnkj.com.csnhw.bean.RecommendGoodsBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the home screen's four lists. A reply that doesn't parse, or parses to nothing, is only
 * printed, and the view gets no success callback.
 */
public class HomePresenter implements HomeContract.Presenter {

    /**
     * Set once in the constructor; every callback below reports to it.
     */
    HomeContract.View mView;

    public HomePresenter(HomeContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getBannerList() {
        // Tagged with this presenter, so all of its requests can be addressed together through
        // OkGo by that tag.
        OkGo.<String>get(Constants.BannerList)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        BannerList bannerList = null;
                        try {
                            // parseObject throws JSONException on a body that is not a JSON
                            // object; the exception is printed and bannerList stays null.
                            bannerList = JSON.parseObject(body, BannerList.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both checks are needed, because a body can parse yet lack banner_list,
                        // and in that case the view hears nothing.
                        if (bannerList != null && bannerList.getBanner_list() != null) {
                            mView.getBannerListSuccreed(bannerList.getBanner_list());
                        }
                    }
                });
    }

    @Override
    public void getMenuNavList() {
        OkGo.<String>get(Constants.GetMenuNavList)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        MenuListBean menuListBean = null;
                        try {
                            menuListBean = JSON.parseObject(body, MenuListBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (menuListBean != null && menuListBean.getMenu_nav_list() != null) {
                            // Unlike the banner call, the whole bean goes to the view, not just
                            // its list.
                            mView.getMenuNavListSuccreed(menuListBean);
                        }
                    }
                });
    }

    @Override
    public void getHotGoods() {
        // Both goods requests hide loading before parsing, so pull-to-refresh always ends.
        mView.showLoading();
        OkGo.<String>get(Constants.RecommendList)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Called before parsing, so even a body that fails to parse still ends the
                        // loading state.
                        mView.hideLoading();
                        List<RecommendGoodsBean> beans = null;
                        try {
                            // Expects a top-level JSON array of goods rows; an empty array []
                            // still reaches the view as an empty list.
                            beans = JSON.parseArray(body, RecommendGoodsBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (beans != null) {
                            mView.getHotGoodsSuccreed(beans);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super keeps the library's default error handling; the hideLoading that
                        // follows is what ends loading when the network or HTTP request fails.
                        super.onError(call, response, e);
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getGoods() {
        mView.showLoading();
        // Parses into HotGoodsBean rows and reports through getGoodsSuccreed, while getHotGoods
        // pairs RecommendList with RecommendGoodsBean.
        OkGo.<String>get(Constants.HotList)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        mView.hideLoading();
                        List<HotGoodsBean> beans = null;
                        try {
                            beans = JSON.parseArray(body, HotGoodsBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (beans != null) {
                            mView.getGoodsSuccreed(beans);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mView.hideLoading();
                    }
                });
    }
}
