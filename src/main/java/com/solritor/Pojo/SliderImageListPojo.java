package com.solritor.Pojo;

/**
 * One item of the getslider "message" list. The field name is the reply's key, so Gson fills it
 * directly.
 */
public class SliderImageListPojo
{
    String slider_image;

    /**
     * The image path as the server sent it, relative to the image host.
     */
    public String getSliderImage()
    {
        return slider_image;
    }
}
