/*
 * Gathers the app's server endpoints as static strings, most built by joining Base_URL with a
 * handler or page path. Some are complete requests with fixed query parameters. Those ending in
 * "itemid=" or "keywords=" expect the caller to append a value, as getFoucesItemInfo does with
 * GetIMPluginForGoodsInfo, and Goods carries a %s for String.format. Mine is the user-center page
 * the web bridge opens whenever IM login data is missing or fails.
 */
package lnkj.com.csnhw;

public class Constants {

    /**
     * Ends with a slash, so every path joined to it below starts without one. The derived
     * constants are concatenated at class initialization, so changing this value changes all of
     * them.
     */
    public static final String Base_URL = "https://m.shop.example/";
    /**
     * Uses the http scheme, unlike Base_URL, and no other constant in this class is built from it.
     */
    public static final String IMG_URL = "http://m.shop.example/";
    /**
     * A full item-page prefix written out on its own rather than built from Base_URL, so it does
     * not follow changes to Base_URL.
     */
    public static final String mitem = "https://m.shop.example/app/mitem/";


    /**
     * AppStart
     */
    public static final String GetAppStart = Base_URL+"app/handler/GetAppStart.ashx";
    /**
     * 主页商品首页列表
     */
    public static final String RecommendList = Base_URL+"app/handler/GetRecommendList.ashx?next=1&count=20&orderfiled=Recom";
    /**
     * 主页热卖商品列表
     */
    public static final String HotList = Base_URL+"app/handler/GetSearchGoodsList.ashx?next=1&count=20&orderfiled=Sale7Day";
    /**
     * 导航栏
     */
    public static final String GetMenuNavList = Base_URL + "app/handler/GetMenuNavList.ashx?nav_type=m1";
    /**
     * 主页商品详情
     */
    public static final String Goods = Base_URL+"app/mitem/%s.htm";
    /**
     * 主页商品图片信息
     */
       public static final String GoodsImg = Base_URL+"app/handler/goods/GetGoodsImg_Five.ashx?itemid=";
    /**
       * 图片颜色
    */
    public static final String GoodsImgColor = Base_URL+"app/handler/goods/GetGoodsImg_Color.ashx?itemid=";
    /**
       * 图片详情
     */
    public static final String GoodsImgdesc = Base_URL+"app/handler/goods/GetGoodsImg_Desc.ashx?itemid=";
    /**
       * 图片描述
     */
    public static final String GoodsImgMsg = Base_URL+"app/handler/goods/GetFriendsCircleMsg.ashx?itemid=";
    /**
       * 商品IM相关信息
     */
    public static final String GetIMPluginForGoodsInfo = Base_URL+"app/handler/goods/GetIMPluginForGoodsInfo.ashx?itemid=";

    /**
     * 朋友圈保存统计
     */
    public static final String AddFriendsCircleLog = Base_URL+"app/handler/friendcircle/AddFriendsCircleLog.ashx?itemid=";

    /**
     * 获取搜索结果
     */
    public static final String Seack = Base_URL+"app/search.htm?keywords=";
    /**
     * 轮播图
     */
    public static final String BannerList = Base_URL+"app/handler/GetBannerList.ashx?banner_type=m1";
    /**
     * 购物车
     */
    public static final String Hot = Base_URL+"app/shoppingcart.htm";
    /**
     * Class
     */
    public static final String Class = Base_URL+"app/category.htm";
    /**
     * Mine
     */
    public static final String Mine = Base_URL+"app/usercenter/";

    /**
     *AppVersion
     */
    public static final String AppVersion = Base_URL+"App/handler/GetAppVersion.ashx?app_type=1";
    /**
     *通过图片搜索商品
     */
    public static final String GetSearchGoodsListForImg = Base_URL+"app/handler/GetSearchGoodsListForImg.ashx";

}
