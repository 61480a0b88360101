package com.solritor.Pojo;

/**
 * One grid item: a brand, a sub-brand or a product. Each keeps its id, name and image path here.
 */
public class BrandPojo {

    String _id = "";
    String brand_name = "";
    String brand_image = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_image() {
        return brand_image;
    }

    public void setBrand_image(String brand_image) {
        this.brand_image = brand_image;
    }
}
