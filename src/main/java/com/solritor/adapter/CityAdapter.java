/*
 * Lists cities by name, one text row each, working like CategoryAdater but reading getCity_name.
 * The constructor keeps the caller's list by reference in place of the empty initial list, and
 * rows are read from it on each bind.
 */
package com.solritor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritor.Pojo.CityPojo;
import com.solritor.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter
{
    LayoutInflater minflater;
    Context context;
    ArrayList<CityPojo> ArrayListCity = new ArrayList<>();
    public CityAdapter(Context ctx,ArrayList<CityPojo> ArrayListCity)
    {
        context = ctx;
        minflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.ArrayListCity = ArrayListCity;
    }
    @Override
    public int getCount()
    {
        return ArrayListCity.size();
    }

    @Override
    public Object getItem(int position)
    {
        return ArrayListCity.get(position);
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
        // A new row is inflated only when there is no view to reuse; otherwise the cached holder
        // supplies TvName.
        if(convertView == null)
        {
            holder1 = new ViewHolder1();
            convertView = minflater.inflate(R.layout.single_item_city, null);
            holder1.TvName = convertView.findViewById(R.id.TvName);
            convertView.setTag(holder1);
        }
        else
        {
            holder1 = (ViewHolder1) convertView.getTag();
        }

        // Set on every bind, because a reused row still shows the previous city's name.
        holder1.TvName.setText(ArrayListCity.get(position).getCity_name());
        return convertView;
    }
    class ViewHolder1
    {
        TextView TvName,pending_status;
        ImageView ImProduct;

    }
}
