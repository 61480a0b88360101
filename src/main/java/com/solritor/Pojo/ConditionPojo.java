/*
 * A mutable holder of six string fields, each with one getter and one setter. Nothing is parsed,
 * checked or converted, so ids and flags stay text, and a setter given null stores null in place
 * of the "" default.
 */
package com.solritor.Pojo;

/**
 * The inner "condition" object of one outlook answer. Every field starts as "" and is replaced
 * only by the keys the reply holds.
 */
public class ConditionPojo {

    String condition_id = "";
    String action = "";
    /**
     * Unlike OldAgePojo's hide, this one starts as "", so a reply without a hide key reads as ""
     * and never as null.
     */
    String hide = "";
    String image = "";
    String invoice_id = "";
    String name = "";

    public String getCondition_id() {
        return condition_id;
    }

    public void setCondition_id(String condition_id) {
        this.condition_id = condition_id;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
