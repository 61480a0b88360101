/*
 * Lists brand names as plain text rows, one per BrandPojo, with no image. Views are inflated only
 * for new rows and reused through a tag holder.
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

import java.util.ArrayList;

public class ReviewBrandAdapter extends BaseAdapter {
    ArrayList<BrandPojo> ArrayListBrand = new ArrayList<>();
    Context context;
    LayoutInflater minflater;

    public ReviewBrandAdapter(Context ctx, ArrayList<BrandPojo> ArrayListBrand ) {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Keeps the caller's list by reference, so changes the caller makes show up after a
        // notifyDataSetChanged.
        this.ArrayListBrand = ArrayListBrand;
    }

    @Override
    public int getCount() {
        return ArrayListBrand.size();
    }

    @Override
    public Object getItem(int position) {
        return ArrayListBrand.get(position);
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
            // Inflated with a null parent, so the root's XML layout parameters are not applied.
            convertView = minflater.inflate(R.layout.single_item_city, null);
            holder.TvName      = convertView.findViewById(R.id.TvName);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        // Brand name is the only value bound; the holder's other fields stay unset.
        holder.TvName.setText(ArrayListBrand.get(position).getBrand_name());

        return convertView;
    }

    /**
     * Holds the looked-up TvName so recycled rows skip findViewById.
     */
    class ViewHolder1 {
        ImageView ImProduct;
        TextView TvName;
        TextView pending_status;
    }
}
