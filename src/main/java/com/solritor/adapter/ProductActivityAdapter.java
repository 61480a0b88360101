/*
 * Shows each BrandPojo as a row with its brand name and an image that Picasso loads from a fixed
 * host. The row layout is inflated once per recycled view, and its views are cached in a holder.
 * notifyList swaps the contents in place and redraws.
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

public class ProductActivityAdapter extends BaseAdapter {
    ArrayList<BrandPojo> ProductArraylist = new ArrayList<>();
    Context context;
    LayoutInflater minflater;

    public ProductActivityAdapter(Context ctx, ArrayList<BrandPojo> CategoryArraylist ) {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is held by reference; notifyList clears and refills this very object,
        // so the caller sees those changes.
        this.ProductArraylist = CategoryArraylist;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder1 holder;
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = minflater.inflate(R.layout.brand_activity_single_item, null);
            holder.TvName = convertView.findViewById(R.id.TvName);
            holder.ImProduct = convertView.findViewById(R.id.ImProduct);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        holder.TvName.setText(ProductArraylist.get(position).getBrand_name());
        // Only spaces become %20 before the path is appended to the host; a null image path would
        // throw.
        String StrEncodedImage=ProductArraylist.get(position).getBrand_image().replaceAll(" ","%20");
        System.out.println(ProductArraylist.get(position).getBrand_image().replaceAll("\\s+","")+"===========================images");
        Picasso.with(context).load( "https://www.shop-images.example/"+StrEncodedImage).into(holder.ImProduct);

        return convertView;
    }
    /**
     * The held list is cleared before copying, so passing the very list this adapter holds would
     * leave it empty. For example, notifyList(sameList) shows zero rows.
     */
    public void  notifyList(ArrayList<BrandPojo>productArraylist){
        ProductArraylist.clear();
        ProductArraylist.addAll(productArraylist);
        notifyDataSetChanged();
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
