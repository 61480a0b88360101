/*
 * Lists categories by name, one text view per row, using the city row layout. The list given to
 * the constructor replaces the field's initial empty list and is read by reference, so changes the
 * caller makes to it appear when the adapter redraws.
 */
package com.solritor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritor.Pojo.CategoryPojo;
import com.solritor.R;

import java.util.ArrayList;

public class CategoryAdater extends BaseAdapter
{
    LayoutInflater minflater;
    Context context;
    ArrayList<CategoryPojo> ArrayListCategory = new ArrayList<>();
    public CategoryAdater(Context ctx,ArrayList<CategoryPojo> ArrayListCategory)
    {
        context = ctx;
        minflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.ArrayListCategory = ArrayListCategory;
    }
    @Override
    public int getCount()
    {
        return ArrayListCategory.size();
    }

    @Override
    public Object getItem(int position)
    {
        return ArrayListCategory.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder1 holder1;
        if(convertView == null)
        {
            holder1 = new ViewHolder1();
            // Shares single_item_city with CityAdapter; only TvName is looked up, so the holder's
            // other fields stay null.
            convertView = minflater.inflate(R.layout.single_item_city, null);
            holder1.TvName = convertView.findViewById(R.id.TvName);
            convertView.setTag(holder1);
        }
        else
        {
            holder1 = (ViewHolder1) convertView.getTag();
        }

        // Set on every bind, because a reused row still shows the previous row's name.
        holder1.TvName.setText(ArrayListCategory.get(position).getName());
        return convertView;
    }
    class ViewHolder1
    {
        TextView TvName,pending_status;
        ImageView ImProduct;

    }
}
