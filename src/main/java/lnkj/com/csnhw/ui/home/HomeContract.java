/*
 * Declares the home screen's contract: four presenter requests, each answered by one view callback
 * that carries parsed beans.
 */
package lnkj.com.csnhw.ui.home;

import java.util.List;

import lnkj.com.csnhw.BasePresenter;
import lnkj.com.csnhw.BaseView;
import lnkj.com.csnhw.bean.BannerList;
import lnkj.com.csnhw.bean.HotGoodsBean;
import lnkj.com.csnhw.bean.MenuListBean;
import lnkj.com.csnhw.bean.RecommendGoodsBean;

/**
 * HomeContract 是 Home 的契约类，统领着 Home 模块的 View 和 Presenter
 */

public class HomeContract {
    /*
    *@getBannerList 获取Banner数据
    *@getMenuNavList 获取Menu数据
    *@getHotGoods 获取HotGoods数据
    *@getGoods 获取Goods数据
    * */
    interface Presenter extends BasePresenter<View> {
        void getBannerList();
        void getMenuNavList();
        void getHotGoods();
        void getGoods();
    }

    /*
    *各请求成功后的回调
    * */
    interface View extends BaseView {
       @Override
       void showLoading();
       @Override
       void hideLoading();
       void  getBannerListSuccreed(List<BannerList.BannerListBean> banner_list);
       /**
        * Delivers RecommendGoodsBean items, while getGoodsSuccreed below delivers HotGoodsBean
        * items, so the bean type does not follow the callback name.
        */
       void getHotGoodsSuccreed(List<RecommendGoodsBean> hot_goods);
       void getGoodsSuccreed(List<HotGoodsBean> hot_goods);
       /**
        * Takes the whole menu bean rather than a list; HomeFragment reads its getMenu_nav_list
        * items.
        */
       void getMenuNavListSuccreed(MenuListBean beans);
    }
}
