/*
 * Mirrors HotGoodsBean field for field but is a separate type with no shared parent. A change to
 * one must be copied to the other by hand, and an instance of one can't be passed where the other
 * is expected. Values are kept as raw text with no parsing or checks, and unset fields read back
 * as null.
 */
package lnkj.com.csnhw.bean;

public class RecommendGoodsBean {


    /**
     * Same twenty-five String fields, in the same alphabetical order, as the hot goods bean.
     */
    private String additemtype;
    private String cid;
    private String created;
    private String delist_time;
    private String edittime;
    private String has_showcase;
    private String inputpids;
    private String inputvalues;
    private String itemid;
    private String itemindex;
    private String list_time;
    private String modified;
    private String pic_url;
    /**
     * Prices are text here as well, so "9.00" compared to "10.00" as strings sorts after it; parse
     * before doing arithmetic or ordering.
     */
    private String pprice;
    private String price;
    private String qq;
    private String row;
    private String samemainitem;
    private String service_ids;
    private String shopid;
    private String shopname;
    private String status;
    /**
     * The status and sync values are stored as text, so a check against them is a string
     * comparison.
     */
    private String syncstatus;
    private String title;
    private String titlenew;

    public String getRow() {
        return row;
    }

    /**
     * Setters accept any value, null included, without conversion.
     */
    public void setRow(String row) {
        this.row = row;
    }

    public String getAdditemtype() {
        return additemtype;
    }

    public void setAdditemtype(String additemtype) {
        this.additemtype = additemtype;
    }

    public String getHas_showcase() {
        return has_showcase;
    }

    public void setHas_showcase(String has_showcase) {
        this.has_showcase = has_showcase;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSamemainitem() {
        return samemainitem;
    }

    public void setSamemainitem(String samemainitem) {
        this.samemainitem = samemainitem;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemindex() {
        return itemindex;
    }

    public void setItemindex(String itemindex) {
        this.itemindex = itemindex;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getInputpids() {
        return inputpids;
    }

    public void setInputpids(String inputpids) {
        this.inputpids = inputpids;
    }

    public String getInputvalues() {
        return inputvalues;
    }

    public void setInputvalues(String inputvalues) {
        this.inputvalues = inputvalues;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getService_ids() {
        return service_ids;
    }

    public void setService_ids(String service_ids) {
        this.service_ids = service_ids;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlenew() {
        return titlenew;
    }

    public void setTitlenew(String titlenew) {
        this.titlenew = titlenew;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getEdittime() {
        return edittime;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public String getList_time() {
        return list_time;
    }

    public void setList_time(String list_time) {
        this.list_time = list_time;
    }

    public String getDelist_time() {
        return delist_time;
    }

    public void setDelist_time(String delist_time) {
        this.delist_time = delist_time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getSyncstatus() {
        return syncstatus;
    }

    /**
     * Last accessor pair; a new field needs its own hand-written pair like this.
     */
    public void setSyncstatus(String syncstatus) {
        this.syncstatus = syncstatus;
    }
}
