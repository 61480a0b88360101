/*
 * Binds category entries to RecyclerView rows showing a name and an image fetched by Picasso, and
 * passes the tapped entry to the onItemClickListener given to the constructor. The list handed in
 * is kept, not copied, and notifyList refills it in place before redrawing. ItemFilter picks the
 * entries whose names contain the filter text, ignoring case.
 */
package com.solritor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solritor.Pojo.CategoryPojo;
import com.solritor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.ViewHolder> {

    Context context;
    LayoutInflater minflater;
    ArrayList<CategoryPojo> CategoryArraylist = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    onItemClickListener listener;

    public HomePageAdapter(Context ctx, ArrayList<CategoryPojo> CategoryArraylist, onItemClickListener list) {
        this.context = ctx;
        this.listener = list;
        minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.CategoryArraylist = CategoryArraylist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_home_single_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.TvName.setText(CategoryArraylist.get(position).getName());

        // The listener captures the bound position, so a tap reports the entry that position held
        // when the row was last bound.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(CategoryArraylist.get(position));
            }
        });

        // Spaces in the image path become %20 before it is joined to the base URL; other
        // characters are left as they are.
        String StrEncodedImage = CategoryArraylist.get(position).getImage().replaceAll(" ", "%20");
        System.out.println(CategoryArraylist.get(position).getImage().replaceAll("\\s+", "") + "===========================images");
        Log.e("BaseUrl", "Iconstant.BaseUrl+StrEncodedImagehttps://www.images.example/" + StrEncodedImage);
        Picasso.with(context).load("https://www.images.example/" + StrEncodedImage).into(holder.ImProduct);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return CategoryArraylist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView pending_status, TvName;
        ImageView ImProduct;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            TvName = itemView.findViewById(R.id.TvName);
            ImProduct = itemView.findViewById(R.id.ImProduct);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    public interface onItemClickListener {
        void onItemClick(CategoryPojo pojo);
    }

    /**
     * Clearing runs before addAll, so the argument must be a different list object than the one
     * held; passing the held list itself would leave it empty. The clear also empties the list the
     * constructor received, since it is the same object.
     */
    public void notifyList(ArrayList<CategoryPojo> searchedCategoryArraylist) {
        CategoryArraylist.clear();
        this.CategoryArraylist.addAll(searchedCategoryArraylist);
        this.notifyDataSetChanged();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowercased, so "ph" matches "Phone" and "Smartphone"; an empty
            // constraint matches every entry, since every string contains the empty string.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // This is the adapter's own list, not a copy, so filtering reads whatever notifyList
            // last put there.
            final ArrayList<CategoryPojo> list = CategoryArraylist;
            int count = list.size();

            // Sized to the full count, the largest the result can be.
            final ArrayList<CategoryPojo> nlist = new ArrayList<>(count);
            String filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getName();
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    }
}
