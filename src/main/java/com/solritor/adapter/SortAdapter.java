/*
 * Shows one radio-button row per sort label, and every getView works out again which row is
 * checked from two values: the label given at construction and mSelectedPosition. A click on
 * either the row layout or its radio button stores the clicked index, redraws every row, and
 * passes that label to the listener. Position tags on the views let the click handlers recover
 * which row was clicked.
 */
package com.solritor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solritor.R;

import java.util.ArrayList;

/**
 * Single-choice list of sort labels. A row is checked if it matches the sort passed in (until a
 * click) or if it is at mSelectedPosition. Clicks are reported through Interfacelistener.
 */
public class SortAdapter extends BaseAdapter {

    ArrayList<String> SortArraylist = new ArrayList<>();
    Context context;
    LayoutInflater minflater;
    private RadioButton mSelectedRB;
    /**
     * -1 means no row has been chosen yet. getView sets it to 0 on the first bind when the
     * previous sort is blank, and clicks set it to the clicked index.
     */
    private int mSelectedPosition = -1;
    Interfacelistener Interface_listener;
    /**
     * Must not be null, since getView calls trim on it.
     */
    String previousSelectedSort = "";

    public SortAdapter(Context ctx, ArrayList<String> SortArraylist, String strSort) {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.SortArraylist = SortArraylist;
        previousSelectedSort = strSort;
    }

    /**
     * Must be set before any click, since both click handlers call it without a null check.
     */
    public void setCustomButtonListner(Interfacelistener listener) {
        this.Interface_listener = listener;
    }

    /**
     * Returns -1 while the check comes only from the previous sort. For example, with "Price"
     * passed in and no click yet, the Price row shows checked but this returns -1.
     */
    public int getItemSelected() {
        return mSelectedPosition;
    }

    @Override
    public int getCount() {
        return SortArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return SortArraylist.get(position);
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
            convertView = minflater.inflate(R.layout.simple_sort_list, null);
            holder.TvSort = convertView.findViewById(R.id.TvSort);
            holder.RadioButton = convertView.findViewById(R.id.RadioButton);
            holder.relativeLayout = convertView.findViewById(R.id.relativeLayout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        // With a blank previous sort, the first row is chosen until a click chooses another.
        if (previousSelectedSort.trim().isEmpty() && mSelectedPosition < 0) {
            mSelectedPosition = 0;
        }

        // previousSelectedSort is fixed at construction. The row matching it, ignoring case, is
        // checked until a click chooses a row; from then on only the row at mSelectedPosition is.
        if (mSelectedPosition < 0 && previousSelectedSort.equalsIgnoreCase(SortArraylist.get(position))) {
            holder.RadioButton.setChecked(true);
        }else {
            // For example, with labels ["Newest", "Price"] and "price" passed in, row 1 is checked
            // first; after a click on row 0, mSelectedPosition is 0 and only row 0 is checked.
            holder.RadioButton.setChecked(position == mSelectedPosition);
        }

        holder.TvSort.setText(SortArraylist.get(position));
        // Tags are rewritten on every bind so a recycled view carries the position of its current
        // row.
        holder.RadioButton.setTag(position);
        holder.relativeLayout.setTag(position);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redraw is requested before the listener runs, so every row works out its
                // check from the new index.
                mSelectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
                Interface_listener.onSortSelected(SortArraylist.get(mSelectedPosition));

            }
        });

        holder.RadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same steps as a click on the row layout.
                mSelectedPosition = (Integer) view.getTag();
                notifyDataSetChanged();
                Interface_listener.onSortSelected(SortArraylist.get(mSelectedPosition));
            }
        });


        return convertView;
    }


    /**
     * Receives the label text of the clicked row.
     */
    public interface Interfacelistener {
        public void onSortSelected(String Sort);
    }


    /**
     * Caches the label, radio button and clickable layout of a row.
     */
    class ViewHolder1 {
        TextView TvSort;
        RadioButton RadioButton;
        RelativeLayout relativeLayout;
    }
}
