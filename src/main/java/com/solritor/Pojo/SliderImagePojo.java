package com.solritor.Pojo;

import java.util.ArrayList;

/**
 * The getslider reply as read by Gson: a "message" list with one item per slider image. The list
 * is null when the reply has no "message".
 */
public class SliderImagePojo
{
    ArrayList<SliderImageListPojo> message;

    public ArrayList<SliderImageListPojo> getMessage()
    {
        return message;
    }
}
