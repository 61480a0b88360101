/*
 * Shows each BrandPojo as a row with its brand name and an image fetched by Picasso from a fixed
 * host. It matches ProductActivityAdapter except for the row layout. notifyList replaces the
 * contents of the held list and redraws.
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

public class SubProductActivityAdapter extends BaseAdapter {

    ArrayList<BrandPojo> ProductArraylist = new ArrayList<>();
    Context context;
    LayoutInflater minflater;

    public SubProductActivityAdapter(Context ctx, ArrayList<BrandPojo> CategoryArraylist) {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Holds the caller's list by reference, so notifyList also changes the caller's list.
        this.ProductArraylist = CategoryArraylist;
    }

    /**
     * The held list is cleared first; passing the same list object this adapter holds leaves it
     * empty.
     */
    public void notifyList(ArrayList<BrandPojo> subProductArraylist) {
        ProductArraylist.clear();
        ProductArraylist.addAll(subProductArraylist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ProductArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return ProductArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder1 holder;
        if (convertView == null) {
            holder = new ViewHolder1();
            // Inflated only for new rows, with a null parent, so the root's XML layout parameters
            // are not applied.
            convertView = minflater.inflate(R.layout.fragment_home_single_item, null);
            holder.TvName = convertView.findViewById(R.id.TvName);
            holder.ImProduct = convertView.findViewById(R.id.ImProduct);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        holder.TvName.setText(ProductArraylist.get(position).getBrand_name());
        // Only spaces are encoded, so "x y.png" loads as "x%20y.png"; a null image path throws.
        String StrEncodedImage = ProductArraylist.get(position).getBrand_image().replaceAll(" ", "%20");
        System.out.println(ProductArraylist.get(position).getBrand_image().replaceAll("\\s+", "") + "===========================images");
        Picasso.with(context).load("https://www.shop-images.example/" + StrEncodedImage).into(holder.ImProduct);

        return convertView;
    }

    /**
     * Only TvName and ImProduct are filled in getView.
     */
    class ViewHolder1 {
        ImageView ImProduct;
        TextView TvName;
        TextView pending_status;
    }


}
