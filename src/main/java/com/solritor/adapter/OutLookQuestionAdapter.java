/*
 * Shows one row per outlook option, with its name, an image fetched by Picasso and a description,
 * and lets the user pick options. StrOutlookQuestionType picks the control: "1" shows a check box
 * for choosing many rows, and "0" shows a radio button for choosing one. What is chosen lives in
 * two places: the selected flag on each ProductDetails_Pojo, and SelectedOutlookArraylist, which
 * holds the ids. Each change is reported through OutlookLister with a "true" or "false" status,
 * the row's id and the question type.
 */
package com.solritor.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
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

public class OutLookQuestionAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, not a copy, so the selected flags written here change
     * the caller's objects.
     */
    ArrayList<ProductDetails_Pojo> OutlookArraylist = new ArrayList<>();
    /**
     * Ids in the order they were chosen; radio mode keeps at most one. Every listener call passes
     * this same list object, so later changes show through it.
     */
    ArrayList<String> SelectedOutlookArraylist = new ArrayList<>();
    Boolean data = true;
    private RadioButton mSelectedRB;
    Context context;
    LayoutInflater minflater;
    OutlookLister listener;
    /**
     * Compared with equals in getView, so a null value would throw there.
     */
    String StrOutlookQuestionType = "";

    public OutLookQuestionAdapter(Context ctx, ArrayList<ProductDetails_Pojo> OutlookArraylist, String StrOutlookQuestionType) {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.OutlookArraylist = OutlookArraylist;
        this.StrOutlookQuestionType = StrOutlookQuestionType;
    }


    /**
     * Only one listener is held, and a later call replaces it; clicks and redraws of selected rows
     * call it without a null check.
     */
    public void setClickListnerForOutlook(OutlookLister listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return OutlookArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return OutlookArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder1 holder;
        // Child views are looked up only when a row is new; a recycled row brings its holder back
        // through the tag. Inflating with a null parent means the XML layout parameters of the
        // root are not applied.
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = minflater.inflate(R.layout.single_item_otlook, null);

            holder.TvName = convertView.findViewById(R.id.TvName);
            holder.ImProduct = convertView.findViewById(R.id.ImProduct);
            holder.CheckBoxOutLook = convertView.findViewById(R.id.CheckBoxOutlook);
            holder.RadionbuttonOutLook = convertView.findViewById(R.id.RadioButtonOutlook);
            holder.CardViewName = convertView.findViewById(R.id.CardViewName);
            holder.tvOutlookDescription = convertView.findViewById(R.id.tvOutlookDescription);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        // Fall back to a default description for the first four items when no title is provided,
        // and to none for the rest
        if (OutlookArraylist.get(position).getTitle_field() == null || OutlookArraylist.get(position).getTitle_field().isEmpty() || OutlookArraylist.get(position).getTitle_field().equals("null")) {
            // Only positions 0 to 3 have fallback text. A later row with no title is cleared, or a
            // recycled view would keep another item's text.
            if (position == 0) {
                holder.tvOutlookDescription.setText("No visual defects, small scratches");
            } else if (position == 1) {
                holder.tvOutlookDescription.setText("minor scratches or dents, No broken items");
            } else if (position == 2) {
                holder.tvOutlookDescription.setText("Damaged or mutiple dents in panel or Back camera glass Broken");
            } else if (position == 3) {
                holder.tvOutlookDescription.setText("No scratches &,Like new!");
            } else {
                holder.tvOutlookDescription.setText("");
            }
        } else {
            holder.tvOutlookDescription.setText(OutlookArraylist.get(position).getTitle_field());
        }
        Log.e("tvOutlookDescription", "tvOutlookDescription" + OutlookArraylist.get(position).getTitle_field());

        holder.TvName.setText(OutlookArraylist.get(position).getName());

        // Only spaces are percent-encoded before the path is appended to the fixed host, so "a
        // b.png" becomes "a%20b.png". getImage must not return null, or replaceAll throws.
        String StrEncodedImage = OutlookArraylist.get(position).getImage().replaceAll(" ", "%20");
        // This printed path strips all whitespace instead, so it can differ from the path actually
        // loaded.
        System.out.println(OutlookArraylist.get(position).getImage().replaceAll("\\s+", "") + "===========================images");

        Picasso.with(context).load("https://www.shop-images.example/"+ StrEncodedImage).into(holder.ImProduct);

        // Any other type leaves the visibility of both controls as the layout, or the row this
        // view last showed, left it.
        if (StrOutlookQuestionType.equals("1")) {
            holder.CheckBoxOutLook.setVisibility(View.VISIBLE);
            holder.RadionbuttonOutLook.setVisibility(View.GONE);
        } else if (StrOutlookQuestionType.equals("0")) {
            holder.CheckBoxOutLook.setVisibility(View.GONE);
            holder.RadionbuttonOutLook.setVisibility(View.VISIBLE);
        }

        // This fires the listener while the row is drawn, not only on click. Every redraw of the
        // selected row reports it again, so setClickListnerForOutlook must be called before the
        // list is shown. The check box follows the flag too; the listener of the row a recycled
        // view showed before is taken off first, so that reports nothing for it.
        holder.CheckBoxOutLook.setOnCheckedChangeListener(null);
        holder.CheckBoxOutLook.setChecked(OutlookArraylist.get(position).getSelected());
        if (OutlookArraylist.get(position).getSelected()) {
            holder.RadionbuttonOutLook.setChecked(true);
            // The list passed here may not hold this id yet, since only clicks and check changes
            // write to it.
            listener.selectedOutlook(SelectedOutlookArraylist , "true", OutlookArraylist.get(position).getId(), StrOutlookQuestionType);
        } else {
            holder.RadionbuttonOutLook.setChecked(false);
        }

        // Listeners are set again on every bind, so the captured position always matches the row
        // this view now shows.
        holder.CardViewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In check-box mode the card toggles its row's box.
                if (StrOutlookQuestionType.equals("1")) {
                    holder.CheckBoxOutLook.toggle();
                    return;
                }
                // Radio mode, meaning any type other than "1": every flag is cleared and then the
                // clicked row's flag is set, so at most one row is flagged. notifyDataSetChanged
                // redraws the rows so the other radio buttons uncheck; the redrawn selected row
                // then reports its id to the listener a second time.
                for (int i = 0; i < OutlookArraylist.size(); i++) {
                    OutlookArraylist.get(i).setSelected(false);
                }

                ProductDetails_Pojo aSelectedInfo = OutlookArraylist.get(position);
                aSelectedInfo.setSelected(true);
                OutlookArraylist.set(position, aSelectedInfo);
                notifyDataSetChanged();

                // One choice: the list holds only the clicked row's id.
                SelectedOutlookArraylist.clear();
                SelectedOutlookArraylist.add(OutlookArraylist.get(position).getId());
                listener.selectedOutlook(SelectedOutlookArraylist , "true", OutlookArraylist.get(position).getId(), StrOutlookQuestionType);
            }
        });

        // Runs the same single-choice steps as a card click in radio mode.
        holder.RadionbuttonOutLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < OutlookArraylist.size(); i++) {
                    OutlookArraylist.get(i).setSelected(false);
                }

                ProductDetails_Pojo aSelectedInfo = OutlookArraylist.get(position);
                aSelectedInfo.setSelected(true);
                OutlookArraylist.set(position, aSelectedInfo);
                notifyDataSetChanged();

                SelectedOutlookArraylist.clear();
                SelectedOutlookArraylist.add(OutlookArraylist.get(position).getId());
                listener.selectedOutlook(SelectedOutlookArraylist , "true", OutlookArraylist.get(position).getId(), StrOutlookQuestionType);

            }
        });


        // Checking adds the id and unchecking drops it; the row's flag follows, so a redraw shows
        // the box as it was left.
        holder.CheckBoxOutLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean Ischecked) {
                OutlookArraylist.get(position).setSelected(Ischecked);

                if (Ischecked) {
                    System.out.println(OutlookArraylist.get(position).getName() + "=======================");
                    // For example, checking A and then B gives [A, B], and unchecking A leaves
                    // [B]. remove drops only the first equal id.
                    SelectedOutlookArraylist.add(OutlookArraylist.get(position).getId());
                    listener.selectedOutlook(SelectedOutlookArraylist , "true", OutlookArraylist.get(position).getId(), StrOutlookQuestionType);
                } else {
                    SelectedOutlookArraylist.remove(OutlookArraylist.get(position).getId());
                    listener.selectedOutlook(SelectedOutlookArraylist ,"false", OutlookArraylist.get(position).getId(), StrOutlookQuestionType);
                }
            }
        });


        return convertView;


    }


    /**
     * Caches the views found at inflate time, stored on the row through setTag.
     */
    class ViewHolder1 {
        ImageView ImProduct;
        TextView TvName;
        TextView pending_status,tvOutlookDescription;
        CheckBox CheckBoxOutLook;
        RadioButton RadionbuttonOutLook;
        CardView CardViewName;
    }

    /**
     * status is the string "true" or "false"; questionType echoes the adapter's type, and
     * selectedOutlook is the adapter's live list.
     */
    public interface OutlookLister {
        public void selectedOutlook(ArrayList<String> selectedOutlook, String status, String questionID, String questionType);
    }

}
