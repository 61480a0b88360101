/*
 * Shows a list of defect options, each a ProductDetails_Pojo with a name and an image, as rows
 * with either a check box or a radio button, chosen by the question type string given to the
 * constructor. Check-box selection lives in each pojo's selected flag: a tap on the card flips the
 * flag and redraws, and every bind copies the flag into the box and reports the row to the
 * DefectsLister. Radio selection lives instead in mSelectedPosition, which only radio clicks
 * change, with mSelectedRB holding the button that shows it. Both paths keep the chosen ids in one
 * list that goes to the listener on every report, so setClickListnerForDefects must be called
 * before the list is first drawn.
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

public class DefectsQuestionsAdapter extends BaseAdapter {

    Context context;
    LayoutInflater minflater;
    ArrayList<ProductDetails_Pojo> DefectsArrayList = new ArrayList<>();
    String StrDefectsQuestionType = "";
    /**
     * Ids of the selected rows; the same list object is handed to the listener on every report, so
     * its contents keep changing after a call as later rows are bound or clicked.
     */
    ArrayList<String> SelectedDefectsArraylist = new ArrayList<>();
    /**
     * Position of the checked radio button; it starts at 0, so in radio mode the first row shows
     * checked before any click.
     */
    private int mSelectedPosition = 0;
    /**
     * Button now showing the radio check, kept so a click on another row can clear it without a
     * redraw; null until the checked row is first drawn or clicked.
     */
    private RadioButton mSelectedRB;

    DefectsLister listener;

    /**
     * A type other than "1" or "0" changes neither control's visibility, leaving them as the
     * layout or a recycled row last set them.
     */
    public DefectsQuestionsAdapter(Context ctx, ArrayList<ProductDetails_Pojo> DefectsArrayList, String StrDefectsQuestionType) {
        this.context = ctx;
        minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is stored, not copied, so the selected flags this adapter sets show in the
        // caller's list too.
        this.DefectsArrayList = DefectsArrayList;
        this.StrDefectsQuestionType = StrDefectsQuestionType;
    }

    /**
     * Must run before the first getView, which calls the listener for every row it binds without
     * checking for null.
     */
    public void setClickListnerForDefects(DefectsLister listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return DefectsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return DefectsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder1 holder;
        // Rows are inflated only when no recycled view is offered; the holder kept in the tag
        // spares the findViewById lookups on later binds.
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = minflater.inflate(R.layout.single_item_defects, null);
            holder.TvName = convertView.findViewById(R.id.TvName);
            holder.ImProduct = convertView.findViewById(R.id.ImProduct);
            holder.CardViewDefects = convertView.findViewById(R.id.CardViewDefects);
            holder.CheckBoxDefects = convertView.findViewById(R.id.CheckBoxDefects);
            holder.RadionbuttonDefects = convertView.findViewById(R.id.RadionbuttonDefects);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        // "1" = multiple choice (check boxes), "0" = single choice (radio buttons)
        if (StrDefectsQuestionType.equalsIgnoreCase("1")) {
            holder.CheckBoxDefects.setVisibility(View.VISIBLE);
            holder.RadionbuttonDefects.setVisibility(View.GONE);
        } else if (StrDefectsQuestionType.equalsIgnoreCase("0")) {
            holder.CheckBoxDefects.setVisibility(View.GONE);
            holder.RadionbuttonDefects.setVisibility(View.VISIBLE);
        }


        holder.TvName.setText(DefectsArrayList.get(position).getName());

        // The check box state comes from the pojo flag rather than the view, because convertView
        // may be a recycled row that showed another position. That row's listener is taken off
        // first, so setting the state reports nothing for it.
        holder.CheckBoxDefects.setOnCheckedChangeListener(null);
        if (DefectsArrayList.get(position).getSelected()) {
            System.out.println(DefectsArrayList.get(position).getSelected());
            holder.CheckBoxDefects.setChecked(true);
        } else {
            holder.CheckBoxDefects.setChecked(false);
        }
        // This runs on every bind, so the listener is called once per row drawn, not only when the
        // user taps. The list holds each checked id once.
        if (holder.CheckBoxDefects.isChecked()) {
            System.out.println(DefectsArrayList.get(position).getName() + "=======================");
            if (!SelectedDefectsArraylist.contains(DefectsArrayList.get(position).getId())) {
                SelectedDefectsArraylist.add(DefectsArrayList.get(position).getId());
            }
            listener.selectedDefects(SelectedDefectsArraylist, "true", DefectsArrayList.get(position).getId(), StrDefectsQuestionType);
        } else {
            // Removing by value drops the id if present and does nothing otherwise, so binding a
            // row that was never checked leaves the list unchanged.
            SelectedDefectsArraylist.remove(DefectsArrayList.get(position).getId());
            listener.selectedDefects(SelectedDefectsArraylist, "false", DefectsArrayList.get(position).getId(), StrDefectsQuestionType);
        }

        // Radio state comes only from mSelectedPosition, not from the pojo flag: with
        // mSelectedPosition 2, binding row 5 clears its button and binding row 2 checks it.
        if (mSelectedPosition != position) {
            holder.RadionbuttonDefects.setChecked(false);

        } else {
            holder.RadionbuttonDefects.setChecked(true);
            // The checked row's button is tracked from its first draw, so the first click on
            // another row unchecks it.
            if (holder.RadionbuttonDefects != mSelectedRB) {
                mSelectedRB = holder.RadionbuttonDefects;
            }
        }

        holder.RadionbuttonDefects.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previously checked button is unchecked directly, because the row it
                        // belongs to is not redrawn by this click.
                        if (position != mSelectedPosition && mSelectedRB != null) {
                            mSelectedRB.setChecked(false);
                        }

                        mSelectedPosition = position;
                        mSelectedRB = (RadioButton) v;
                        holder.RadionbuttonDefects.setChecked(true);
                        // Clearing first makes the list hold just the clicked id: if checked rows
                        // had left ids a and b, a click on the row with id c leaves [c].
                        SelectedDefectsArraylist.clear();
                        SelectedDefectsArraylist.add(DefectsArrayList.get(position).getId());
                        listener.selectedDefects(SelectedDefectsArraylist, "true", DefectsArrayList.get(position).getId(), StrDefectsQuestionType);
                    }
                });

        // In radio mode the check box is hidden, so this listener does not fire. It keeps the pojo
        // flag in step, so a redraw shows a tap on the box itself.
        holder.CheckBoxDefects.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean Ischecked) {
                DefectsArrayList.get(position).setSelected(Ischecked);
                if (Ischecked) {
                    System.out.println(DefectsArrayList.get(position).getName() + "=======================");
                    SelectedDefectsArraylist.add(DefectsArrayList.get(position).getId());
                    listener.selectedDefects(SelectedDefectsArraylist, "true", DefectsArrayList.get(position).getId(), StrDefectsQuestionType);
                } else {
                    SelectedDefectsArraylist.remove(DefectsArrayList.get(position).getId());
                    listener.selectedDefects(SelectedDefectsArraylist, "false", DefectsArrayList.get(position).getId(), StrDefectsQuestionType);
                }
            }
        });

        // Only spaces are escaped, as %20, before the name is joined to the image base URL; "red
        // shirt.png" becomes "red%20shirt.png" and other characters pass through unchanged.
        String StrEncodedImage = DefectsArrayList.get(position).getImage().replaceAll(" ", "%20");
        System.out.println(DefectsArrayList.get(position).getImage().replaceAll("\\s+", "") + "===========================images");
        Picasso.with(context).load("https://www.images.example/" + StrEncodedImage).into(holder.ImProduct);

        // A new listener is made on each bind so it carries the position the row shows now, not
        // the one a recycled view showed before.
        holder.CardViewDefects.setOnClickListener(new CheckBoxOnclick(position));

        return convertView;
    }

    /**
     * Caches a row's child views; one is made per inflated row and kept in its tag.
     */
    class ViewHolder1 {
        TextView pending_status, TvName;
        CardView CardViewDefects;
        ImageView ImProduct;
        CheckBox CheckBoxDefects;
        RadioButton RadionbuttonDefects;
    }

    // Toggles the selection of the item at the given position
    private class CheckBoxOnclick implements View.OnClickListener {
        int myPosition;

        public CheckBoxOnclick(int position) {
            myPosition = position;
            System.out.println(myPosition + "----------------------------------position");
        }

        @Override
        public void onClick(View v) {
            // Only the flag is flipped before the redraw; the redraw's getView then sets the box
            // from the flag and reports the row to the listener, so a card tap reaches the
            // listener through the bind path, not through the box's change listener.
            ProductDetails_Pojo aSelectedInfo = DefectsArrayList.get(myPosition);
            if (aSelectedInfo.getSelected()) {
                aSelectedInfo.setSelected(false);
            } else {
                aSelectedInfo.setSelected(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the shared id list, "true" or "false" as a string for whether the clicked id is now
     * selected, that id, and the question type.
     */
    public interface DefectsLister {
        void selectedDefects(ArrayList<String> strDefectsIds, String booleanStatus, String StrClickedId, String StrDefectsQuestionType);
    }
}
