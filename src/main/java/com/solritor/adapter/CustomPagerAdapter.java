package com.solritor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Slider pages of the home screen, one per image path. It keeps the caller's list, so images the
 * caller adds show once notifyDataSetChanged is called.
 */
public class CustomPagerAdapter extends PagerAdapter
{
    Context context;
    LayoutInflater minflater;
    ArrayList<String> SliderImageList;
    /**
     * Optional caption per page, by position. A missing or null entry leaves the page without one.
     */
    String[] myText;

    public CustomPagerAdapter(Context ctx, ArrayList<String> SliderImageList, String[] myText)
    {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.SliderImageList = SliderImageList;
        this.myText = myText;
    }

    @Override
    public int getCount()
    {
        return SliderImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        View page = minflater.inflate(R.layout.slider_page, container, false);
        ImageView ImSlider = page.findViewById(R.id.ImSlider);
        TextView TvSliderText = page.findViewById(R.id.TvSliderText);

        if (myText != null && position < myText.length && myText[position] != null) {
            TvSliderText.setText(myText[position]);
            TvSliderText.setVisibility(View.VISIBLE);
        } else {
            TvSliderText.setVisibility(View.GONE);
        }

        // Only spaces are encoded, as in the grid adapters.
        String StrEncodedImage = SliderImageList.get(position).replaceAll(" ", "%20");
        Picasso.with(context).load("https://www.images.example/" + StrEncodedImage).into(ImSlider);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, since the list may have changed anywhere.
     */
    @Override
    public int getItemPosition(@NonNull Object object)
    {
        return POSITION_NONE;
    }
}
