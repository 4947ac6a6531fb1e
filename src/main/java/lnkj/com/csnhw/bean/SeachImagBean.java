/*
 * Plain data holder for one search-by-picture result. Every field is kept as the String the reply
 * gives, the price included, so nothing here parses numbers.
 */
package lnkj.com.csnhw.bean;

/**
 * One goods row of the search-by-picture reply. Fields keep the reply's names.
 */
public class SeachImagBean {

    private String itemid;
    private String title;
    private String pic_url;
    /**
     * Kept as text, so any price formatting or parsing is left to whoever reads it.
     */
    private String pprice;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }
}
