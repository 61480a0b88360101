/*
 * Shows a list of brands, each row with the brand name and a logo loaded by Picasso from the image
 * path held in the item. Rows are bound from the list given to the constructor, and notifyList
 * replaces that list's contents and redraws.
 */
package com.solritor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritor.Pojo.BrandPojo;
import com.solritor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BrandActivityAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater minflater;
    ArrayList<BrandPojo> BrandArraylist;
    public BrandActivityAdapter(Context ctx,ArrayList<BrandPojo> BrandArraylist)
    {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Stores the caller's list itself, so notifyList also changes the list the caller holds.
        this.BrandArraylist = BrandArraylist;
    }
    @Override
    public int getCount()
    {
        return BrandArraylist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return BrandArraylist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder1 holder1;
        if(convertView == null)
        {
            holder1 = new ViewHolder1();
            convertView = minflater.inflate(R.layout.brand_activity_single_item, null);
            holder1.TvName = convertView.findViewById(R.id.TvName);
            holder1.ImProduct = convertView.findViewById(R.id.ImProduct);
            convertView.setTag(holder1);
        }
        else
        {
          // A reused row's views come from the tag; both name and image are set again on every
          // bind, so no earlier row's values remain.
          holder1 = (ViewHolder1) convertView.getTag();
        }

        holder1.TvName.setText(BrandArraylist.get(position).getBrand_name());
        // Spaces become %20 before the path is appended to the base URL: "brand logo.png" gives
        // "brand%20logo.png". The print strips whitespace instead and only logs.
        String StrEncodedImage = BrandArraylist.get(position).getBrand_image().replaceAll
                (" ", "%20");
        System.out.println(BrandArraylist.get(position).getBrand_image().replaceAll("\\s+", "") +
                "===========================images");
        Picasso.with(context).load("https://www.appserver.example/" + StrEncodedImage).into(holder1.ImProduct);

        return convertView;
    }

    /**
     * Clears before copying, so the argument must be a different list from the one held; passing
     * the same list would empty it before addAll ran.
     */
    public void notifyList(ArrayList<BrandPojo> brandArraylist)
    {
        BrandArraylist.clear();
        BrandArraylist.addAll(brandArraylist);
        notifyDataSetChanged();
    }
    /**
     * Only TvName and ImProduct are assigned in getView.
     */
    class ViewHolder1
    {
        TextView TvName,pending_status;
        ImageView ImProduct;

    }
}
