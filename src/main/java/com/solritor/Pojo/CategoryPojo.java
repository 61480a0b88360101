package com.solritor.Pojo;

/**
 * One cell of the home grid: a category from getcategory, or a product found by the search. For a
 * product the id is its category's id and product_id its own id.
 */
public class CategoryPojo
{
    String id = "";
    String name = "";
    String image = "";
    String brand_id = "";
    String brand_name = "";
    String product_id = "";

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setBrand_id(String brand_id)
    {
        this.brand_id = brand_id;
    }

    public String getBrand_name()
    {
        return brand_name;
    }

    public void setBrand_name(String brand_name)
    {
        this.brand_name = brand_name;
    }

    public String getProduct_id()
    {
        return product_id;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }
}
