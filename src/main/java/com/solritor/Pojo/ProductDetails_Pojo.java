/*
 * Mutable record for one product row: display text (name, amount, image path, title), several
 * string ids, nested condition and old-age objects, and three Boolean flags. Each field has a
 * plain getter and setter with no checks. AccessoriesQuestionAdapter changes the flags in place,
 * so every holder of the same instance sees the change.
 */
package com.solritor.Pojo;

public class ProductDetails_Pojo {

    String id="";
    String amount="";
    /**
     * Path relative to the server root; AccessoriesQuestionAdapter replaces its spaces with %20
     * and appends it to the base URL before loading it.
     */
    String image="";
    String name="";
    String condition_id = "";
    String hide = "";
    String invoice_id = "";
    String order = "";
    /**
     * condition and old_age start as new objects, so their getters return non-null until a setter
     * is given null. The matching condition_id and old_age_id strings are kept separately, and
     * nothing here keeps the id and the object in step.
     */
    ConditionPojo condition =  new ConditionPojo();
    String old_age_id = "";
    OldAgePojo old_age = new OldAgePojo();
    String action="";
    /**
     * Boolean wrappers rather than boolean, so the setters accept null. AccessoriesQuestionAdapter
     * unboxes getInvoice_Status and getSelected when it draws a row, so a null in either throws
     * NullPointerException there.
     */
    Boolean checkAccessories = false;
    /**
     * In AccessoriesQuestionAdapter, true hides the row's card and false shows it.
     */
    Boolean Invoice_Status = false;
    /**
     * Read and written through getSelected and setSelected; AccessoriesQuestionAdapter flips it on
     * card taps and restores the checkbox from it on each redraw.
     */
    Boolean IsSelected=false;
    String title_field="";

    public String getTitle_field() {
        return title_field;
    }

    public void setTitle_field(String title_field) {
        this.title_field = title_field;
    }

    public String getOld_age_id() {
        return old_age_id;
    }

    public void setOld_age_id(String old_age_id) {
        this.old_age_id = old_age_id;
    }

    public OldAgePojo getOld_age() {
        return old_age;
    }

    public void setOld_age(OldAgePojo old_age) {
        this.old_age = old_age;
    }

    public Boolean getInvoice_Status() {
        return Invoice_Status;
    }

    public void setInvoice_Status(Boolean invoice_Status) {
        Invoice_Status = invoice_Status;
    }

    public Boolean getCheckAccessories() {
        return checkAccessories;
    }

    public String getCondition_id() {
        return condition_id;
    }

    public void setCondition_id(String condition_id) {
        this.condition_id = condition_id;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public ConditionPojo getCondition() {
        return condition;
    }

    public void setCondition(ConditionPojo condition) {
        this.condition = condition;
    }

    public void setCheckAccessories(Boolean checkAccessories) {
        this.checkAccessories = checkAccessories;
    }

    public Boolean getSelected()
    {
        return IsSelected;
    }

    public void setSelected(Boolean selected)
    {
        IsSelected = selected;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
