/*
 * Shows old-age options, each a ProductDetails_Pojo, as rows with a name, an image and either a
 * check box or a radio button, depending on the question type string. All selection lives in each
 * pojo's selected flag, and getView copies that flag into both controls on every bind. A radio or
 * card click in single-choice mode clears every flag, sets the clicked one and redraws; in
 * check-box mode each box sets only its own flag. Each change, and each bind of a selected row,
 * passes the pojo itself with its id and the type to the OldageLister.
 */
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

public class OldageQuestionAdapter extends BaseAdapter {

    Context context;
    LayoutInflater minflater;
    ArrayList<ProductDetails_Pojo> OldageArraylist = new ArrayList<>();
    String StrOldageQuestionType = "";
    ArrayList<String> SelectedOldageArraylist = new ArrayList<>();

    OldageLister listener;
    private RadioButton mSelectedRB;

    public OldageQuestionAdapter(Context ctx, ArrayList<ProductDetails_Pojo> OldageArraylist, String StrOldageQuestionType) {
        this.context = ctx;
        minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored, not copied, so the flags set by clicks are seen in the caller's list.
        this.OldageArraylist = OldageArraylist;
        this.StrOldageQuestionType = StrOldageQuestionType;
    }

    /**
     * Needed before a selected row is drawn or any row is clicked, since those paths call the
     * listener without a null check.
     */
    public void setClickListnerForOldage(OldageLister listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return OldageArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return OldageArraylist.get(position);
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
            convertView = minflater.inflate(R.layout.single_item_oldage, null);
            holder.TvName = convertView.findViewById(R.id.TvName);
            holder.ImProduct = convertView.findViewById(R.id.ImProduct);
            holder.RadionbuttonOldage = convertView.findViewById(R.id.RadionbuttonOldage);
            holder.CheckBoxOldage = convertView.findViewById(R.id.CheckBoxOldage);
            holder.CardViewName = convertView.findViewById(R.id.CardViewName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        // "1" = multiple choice (check boxes), "0" = single choice (radio buttons)
        if (StrOldageQuestionType.equalsIgnoreCase("1")) {
            holder.CheckBoxOldage.setVisibility(View.VISIBLE);
            holder.RadionbuttonOldage.setVisibility(View.GONE);
        } else if (StrOldageQuestionType.equalsIgnoreCase("0")) {
            holder.CheckBoxOldage.setVisibility(View.GONE);
            holder.RadionbuttonOldage.setVisibility(View.VISIBLE);
        }

        // Every bind of a selected row reports it to the listener again, not only the first time
        // it is tapped. The check box follows the flag too; the listener of the row a recycled
        // view showed before is taken off first, so that reports nothing for it.
        holder.CheckBoxOldage.setOnCheckedChangeListener(null);
        holder.CheckBoxOldage.setChecked(OldageArraylist.get(position).getSelected());
        // The radio button reads the same flag as the box, so after a single-choice click the
        // redraw leaves only the clicked row's button checked.
        if (OldageArraylist.get(position).getSelected()) {
            holder.RadionbuttonOldage.setChecked(true);
            listener.selectedOldage(OldageArraylist.get(position), "true", OldageArraylist.get(position).getId(),StrOldageQuestionType);
        } else {
            holder.RadionbuttonOldage.setChecked(false);
        }

        holder.RadionbuttonOldage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag first keeps single choice: with row 1 selected, a
                        // click on row 3 clears row 1, sets row 3, and the redraw unchecks row 1's
                        // button.
                        for (int i = 0; i < OldageArraylist.size(); i++) {
                            OldageArraylist.get(i).setSelected(false);
                        }

                        ProductDetails_Pojo aSelectedInfo = OldageArraylist.get(position);
                        aSelectedInfo.setSelected(true);
                        OldageArraylist.set(position, aSelectedInfo);
                        // This button is checked at once; the other rows only change when the
                        // redraw binds them again.
                        holder.RadionbuttonOldage.setChecked(true);

                        // The listener call below comes before the redraw's binds, which report
                        // the selected row once more.
                        notifyDataSetChanged();

                        SelectedOldageArraylist.add(OldageArraylist.get(position).getId());
                        listener.selectedOldage(OldageArraylist.get(position), "true", OldageArraylist.get(position).getId(),StrOldageQuestionType);
                    }
                });

        // Check box changes set only their own row's flag, which the next bind shows, and notify
        // the listener.
        holder.CheckBoxOldage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean Ischecked) {
                // Only this row's flag changes, so several boxes can be checked at once in
                // check-box mode.
                OldageArraylist.get(position).setSelected(Ischecked);
                if (Ischecked) {
                    System.out.println(OldageArraylist.get(position).getName() + "=======================");
                    SelectedOldageArraylist.add(OldageArraylist.get(position).getId());
                    listener.selectedOldage(OldageArraylist.get(position), "true", OldageArraylist.get(position).getId(),StrOldageQuestionType);
                } else {
                    listener.selectedOldage(OldageArraylist.get(position), "false", OldageArraylist.get(position).getId(),StrOldageQuestionType);
                }
            }
        });

        holder.TvName.setText(OldageArraylist.get(position).getName());
        // Spaces are escaped as %20 for the URL; other characters are left as they are.
        String StrEncodedImage = OldageArraylist.get(position).getImage().replaceAll(" ", "%20");
        System.out.println(OldageArraylist.get(position).getImage().replaceAll("\\s+", "") + "===========================images");
        Picasso.with(context).load("https://www.images.example/" + StrEncodedImage).into(holder.ImProduct);

        // The card does the same as a radio click, but in check-box mode it toggles its row's box.
        holder.CardViewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle fires the change listener set above, so the flag and the listener are
                // updated there; returning skips the single-choice steps below.
                if (StrOldageQuestionType.equalsIgnoreCase("1")) {
                    holder.CheckBoxOldage.toggle();
                    return;
                }
                // Any type other than "1" reaches here, so the card acts as a single-choice click
                // even for types other than "0".
                for (int i = 0; i < OldageArraylist.size(); i++) {
                    OldageArraylist.get(i).setSelected(false);
                }

                ProductDetails_Pojo aSelectedInfo = OldageArraylist.get(position);
                aSelectedInfo.setSelected(true);
                OldageArraylist.set(position, aSelectedInfo);
                holder.RadionbuttonOldage.setChecked(true);

                notifyDataSetChanged();

                SelectedOldageArraylist.add(OldageArraylist.get(position).getId());
                listener.selectedOldage(OldageArraylist.get(position), "true", OldageArraylist.get(position).getId(),StrOldageQuestionType);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views, found once at inflation and kept in the view's tag.
     */
    class ViewHolder1 {
        TextView pending_status, TvName;
        ImageView ImProduct;
        RadioButton RadionbuttonOldage;
        CheckBox CheckBoxOldage;
        CardView CardViewName;
    }

    /**
     * Receives the pojo itself rather than an id list, plus "true" or "false" as a string, its id
     * and the question type.
     */
    public interface OldageLister {
        void selectedOldage(ProductDetails_Pojo SelectedOldagePojo, String booleanStatus, String StrClickedId,String StrOldageQuestionType);
    }
}
