package com.solritor.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solritor.Pojo.ProductDetails_Pojo;
import com.solritor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the tv question's answers. A question type of "1" shows a check box on each row and
 * allows several answers; "0" shows a radio button and keeps one. Each state follows the pojo's
 * selected flag, and every change is reported through TvListener.
 */
public class TvQuestionsAdapter extends BaseAdapter {

    Context context;
    LayoutInflater minflater;
    ArrayList<ProductDetails_Pojo> TvArraylist = new ArrayList<>();
    String StrTvQuestionType = "";
    ArrayList<String> SelectedTvArraylist = new ArrayList<>();
    TvListener listener;

    public TvQuestionsAdapter(Context ctx, ArrayList<ProductDetails_Pojo> TvArraylist, String StrTvQuestionType) {
        this.context = ctx;
        minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept by reference, so the selected flags set here are the caller's too.
        this.TvArraylist = TvArraylist;
        this.StrTvQuestionType = StrTvQuestionType;
    }

    public void setClickListnerForTv(TvListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return TvArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return TvArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = minflater.inflate(R.layout.single_item_tv, null);
            holder.TvName = convertView.findViewById(R.id.TvName);
            holder.ImProduct = convertView.findViewById(R.id.ImProduct);
            holder.CheckBoxTv = convertView.findViewById(R.id.CheckBoxTv);
            holder.RadioButtonTv = convertView.findViewById(R.id.RadioButtonTv);
            holder.CardViewName = convertView.findViewById(R.id.CardViewName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        // "1" = multiple choice (check boxes), "0" = single choice (radio buttons)
        if (StrTvQuestionType.equalsIgnoreCase("1")) {
            holder.CheckBoxTv.setVisibility(View.VISIBLE);
            holder.RadioButtonTv.setVisibility(View.GONE);
        } else if (StrTvQuestionType.equalsIgnoreCase("0")) {
            holder.CheckBoxTv.setVisibility(View.GONE);
            holder.RadioButtonTv.setVisibility(View.VISIBLE);
        }

        holder.TvName.setText(TvArraylist.get(position).getName());

        // A recycled row still carries the listener of the position it showed before, so it is
        // dropped before the state is restored from the flag.
        holder.CheckBoxTv.setOnCheckedChangeListener(null);
        holder.CheckBoxTv.setChecked(TvArraylist.get(position).getSelected());
        holder.RadioButtonTv.setChecked(TvArraylist.get(position).getSelected());

        holder.CheckBoxTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean Ischecked) {
                TvArraylist.get(position).setSelected(Ischecked);
                report(position, Ischecked);
            }
        });

        holder.RadioButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOnly(position);
            }
        });

        // The card toggles the row in check-box mode and picks it in radio mode.
        holder.CardViewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StrTvQuestionType.equalsIgnoreCase("1")) {
                    ProductDetails_Pojo aSelectedInfo = TvArraylist.get(position);
                    aSelectedInfo.setSelected(!aSelectedInfo.getSelected());
                    notifyDataSetChanged();
                    report(position, aSelectedInfo.getSelected());
                } else {
                    selectOnly(position);
                }
            }
        });

        // Only spaces are escaped before the name is appended to the image host.
        String StrEncodedImage = TvArraylist.get(position).getImage().replaceAll(" ", "%20");
        Picasso.with(context).load("https://www.images.example/" + StrEncodedImage).into(holder.ImProduct);

        return convertView;
    }

    // Clears every flag, selects the row at position and redraws, so one radio button stays on
    private void selectOnly(int position) {
        for (int i = 0; i < TvArraylist.size(); i++) {
            TvArraylist.get(i).setSelected(false);
        }
        TvArraylist.get(position).setSelected(true);
        notifyDataSetChanged();
        report(position, true);
    }

    private void report(int position, boolean selected) {
        String StrId = TvArraylist.get(position).getId();
        if (selected) {
            SelectedTvArraylist.add(StrId);
        } else {
            SelectedTvArraylist.remove(StrId);
        }
        listener.selectedTvList(SelectedTvArraylist, selected ? "true" : "false", StrId, StrTvQuestionType);
    }

    class ViewHolder1 {
        TextView TvName;
        ImageView ImProduct;
        CheckBox CheckBoxTv;
        RadioButton RadioButtonTv;
        CardView CardViewName;
    }

    /**
     * status is the text "true" or "false"; id is the tapped answer's id and type the question
     * type.
     */
    public interface TvListener {
        void selectedTvList(ArrayList<String> SelectedTvArraylist, String status, String id, String type);
    }
}
