package com.solritor.Pojo;

/**
 * One pickup city of a category, as getcatcity lists it: the id is sent back with the booking,
 * the name is shown in the city list and in the form.
 */
public class CityPojo {

    String _id = "";
    String city_name = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
