/*
 * Data holder for the home menu reply, filled by fastjson through its setters. HomePresenter hands
 * the whole object to the view, not just its list, once menu_nav_list is non-null.
 */
package lnkj.com.csnhw.bean;

import java.util.List;

/**
 * Menu reply: {"menu_nav_list":[{"title":..,"img_src":..,"url":..}]}.
 */
public class MenuListBean {

    /**
     * Stays null when the reply lacks this key, and HomePresenter then skips the view callback.
     */
    private List<MenuNavListBean> menu_nav_list;

    public List<MenuNavListBean> getMenu_nav_list() {
        return menu_nav_list;
    }

    public void setMenu_nav_list(List<MenuNavListBean> menu_nav_list) {
        this.menu_nav_list = menu_nav_list;
    }

    /**
     * Field names match the reply's keys exactly, because fastjson pairs them through the setter
     * names.
     */
    public static class MenuNavListBean {

        private String title;
        private String img_src;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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
