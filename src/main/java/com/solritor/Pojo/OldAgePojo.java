package com.solritor.Pojo;

/**
 * The inner "old_age" object of one old-age answer. Every field but hide starts as "".
 */
public class OldAgePojo {

    String action = "";
    /**
     * Stays null when the reply has no hide key: ProductDetailActivity.selectedOldage tests it
     * against null to drop the "excellent" outlook answer.
     */
    String hide;
    String image = "";
    String invoice_id = "";
    String old_age_id = "";
    String name = "";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getOld_age_id() {
        return old_age_id;
    }

    public void setOld_age_id(String old_age_id) {
        this.old_age_id = old_age_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
