/*
 * Data holder for the banner reply, filled by fastjson through its setters. HomePresenter passes
 * only the list from getBanner_list to the view, and only when that list is not null.
 */
package lnkj.com.csnhw.bean;

import java.util.List;

/**
 * Banner reply: {"banner_list":[{"img_src":..,"url":..}]}.
 */
public class BannerList {

    /**
     * Stays null when the reply has no banner_list key, and then the view gets no banner callback.
     */
    private List<BannerListBean> banner_list;

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListBean> banner_list) {
        this.banner_list = banner_list;
    }

    public static class BannerListBean {

        private String img_src;
        private String url;

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
