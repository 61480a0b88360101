/*
 * Carries the details of one product between parts of the app: five text values (id, name, image,
 * switch-off value, category), the accessories and defects as JSON arrays, and the old-age and
 * outlook data as JSON objects. The constructor fills all nine fields at once, and plain getters
 * and setters read or replace each one with no checks or derived state.
 */
package com.solritor.Pojo;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallPojo
{
    /**
     * The "" and null defaults never survive construction, because the only constructor overwrites
     * all nine fields; a field is empty or null afterwards only if that was passed in.
     */
    String product_id = "";
    String product_name = "";
    String product_image = "";
    String switch_off = "";
    String category_name = "";
    /**
     * The JSON values are stored by reference, so later changes the caller makes to the same
     * JSONArray or JSONObject show through the getters.
     */
    JSONArray accessories = null;
    JSONArray defects = null;
    JSONObject oldage = null;
    JSONObject outlook = null;

    /**
     * Arguments map in order: strCheckSwitch goes to switch_off, the two arrays to accessories
     * then defects, and the two objects to oldage then outlook. Swapping the two JSONArray or the
     * two JSONObject arguments still compiles, so the order must be kept by hand.
     */
    public CallPojo(String strId, String strproduct_name, String strproduct_image, String strCheckSwitch, String strCategory_name,JSONArray jArraySelectedAccessories,JSONArray jArraySelectedDefects,JSONObject jObjectSelectedOldage,JSONObject jObjectSelectedOutlook) {
         product_id = strId;
         product_name = strproduct_name;
         product_image = strproduct_image;
         switch_off = strCheckSwitch;
         category_name = strCategory_name;
         accessories =jArraySelectedAccessories;
         defects=jArraySelectedDefects;
         oldage= jObjectSelectedOldage;
         outlook = jObjectSelectedOutlook;
    }

    public String getProduct_id()
    {
        return product_id;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public String getProduct_name()
    {
        return product_name;
    }

    public void setProduct_name(String product_name)
    {
        this.product_name = product_name;
    }

    public String getProduct_image()
    {
        return product_image;
    }

    public void setProduct_image(String product_image)
    {
        this.product_image = product_image;
    }

    public String getSwitch_off()
    {
        return switch_off;
    }

    public void setSwitch_off(String switch_off)
    {
        this.switch_off = switch_off;
    }

    public String getCategory_name()
    {
        return category_name;
    }

    public void setCategory_name(String category_name)
    {
        this.category_name = category_name;
    }

    public JSONArray getAccessories() {
        return accessories;
    }

    public void setAccessories(JSONArray accessories) {
        this.accessories = accessories;
    }

    public JSONArray getDefects() {
        return defects;
    }

    public void setDefects(JSONArray defects) {
        this.defects = defects;
    }

    public JSONObject getOldage() {
        return oldage;
    }

    public void setOldage(JSONObject oldage) {
        this.oldage = oldage;
    }

    public JSONObject getOutlook() {
        return outlook;
    }

    public void setOutlook(JSONObject outlook) {
        this.outlook = outlook;
    }
}
