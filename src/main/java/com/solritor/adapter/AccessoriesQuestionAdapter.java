/*
 * Feeds an AdapterView with accessory rows, each showing a name, an image loaded from the server
 * and either a checkbox or a radio button, chosen by the question type. Rows come from a static
 * list shared by every instance. Each item's selected flag records checkbox state, while
 * mSelectedPosition and mSelectedRB track the single radio choice. Taps on the card, the checkbox
 * or the radio button update that state, and every bind and tap reports the current selected names
 * to the AccessoriesLister, which must be set before the first row is drawn.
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

public class AccessoriesQuestionAdapter extends
        BaseAdapter
{
    Context context;
    LayoutInflater minflater;
    /**
     * Static, so constructing any instance replaces the list for all of them. The constructor
     * stores the caller's own list, so selection flags set here are visible to the caller.
     */
    static ArrayList<ProductDetails_Pojo> AccessoriesArraylist = new ArrayList<>();
    AccessoriesLister listener;
    /**
     * Starts at 0, so row 0's radio button is drawn ticked before any tap, though its name is not
     * added to the selected list until that button is tapped.
     */
    private int mSelectedPosition = 0;
    /**
     * Radio button last drawn or tapped as ticked; the click handler unticks it when another row
     * is tapped, because each row's button is inflated separately and no group unticks the others.
     */
    private RadioButton mSelectedRB;
    String StrAccessoriesQuestionType = "";

    public interface AccessoriesLister {
        /**
         * Receives the shared selected-names list, "true" or "false", and the row's name twice, as
         * both Name and title.
         */
        void selectedAccessories(ArrayList<String> selectedAccessories,String status,String Name,String title);
    }
    /**
     * Names of selected items in the order added. The same instance goes to the listener on every
     * call, so the listener sees later changes unless it copies the list. Items are matched by
     * name only, so items with equal names are not told apart.
     */
    ArrayList<String> SelectedAccessoriesArraylist = new ArrayList<>();

    /**
     * A question type of "1" gives checkboxes and "0" gives radio buttons; any other value leaves
     * both controls as the layout or a reused row had them.
     */
    public AccessoriesQuestionAdapter(Context ctx, ArrayList<ProductDetails_Pojo>
            ArrayListAccessories,String AccessoriesQuestionType)
    {
        context = ctx;
        minflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        AccessoriesArraylist = ArrayListAccessories;
        this.StrAccessoriesQuestionType = AccessoriesQuestionType;
    }

    /**
     * Must be called before the list is first drawn: getView calls the listener on every bind
     * without a null check, so drawing without one throws NullPointerException.
     */
    public void setClickListnerForAccessories(AccessoriesLister listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return AccessoriesArraylist.size();
    }

    /**
     * Static: returns the size of the list passed to the most recently constructed adapter.
     */
    public static int getData()
    {
        return AccessoriesArraylist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return AccessoriesArraylist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder1 holder1;
        // A recycled row keeps its child views in the tag. Every setting below runs on each bind,
        // because a reused view still shows the previous row's state.
        if (convertView == null)
        {
            holder1 = new ViewHolder1();
            convertView = minflater.inflate(R.layout.single_item_accessories, null);
            holder1.TvName = convertView.findViewById(R.id.TvName);
            holder1.ImProduct = convertView.findViewById(R.id
                    .ImProduct);
            holder1.CheckBoxAccesories = convertView.findViewById(R.id.CheckBoxAccesories);
            holder1.RadioButtonAccessories = convertView
                    .findViewById(R.id.RadioButtonAccessories);
            holder1.CardViewName = convertView.findViewById(R.id.CardViewName);
            convertView.setTag(holder1);
        }
        else
            {
            holder1 = (ViewHolder1) convertView.getTag();
        }

        // "1": multiple choice with check boxes, "0": single choice with radio buttons
        if(StrAccessoriesQuestionType.equalsIgnoreCase("1"))
        {
            holder1.CheckBoxAccesories.setVisibility(View.VISIBLE);
            holder1.RadioButtonAccessories.setVisibility(View.GONE);
        }
        else if(StrAccessoriesQuestionType.equalsIgnoreCase("0"))
        {
            holder1.CheckBoxAccesories.setVisibility(View.GONE);
            holder1.RadioButtonAccessories.setVisibility(View.VISIBLE);
        }

        System.out.println(AccessoriesArraylist.get(position).getInvoice_Status()+"========================");
       // Unboxes the item's Invoice_Status: false shows the card and true hides it.
       if(!AccessoriesArraylist.get(position).getInvoice_Status())
       {
           holder1.CardViewName.setVisibility(View.VISIBLE);
       }
        else
       {
           holder1.CardViewName.setVisibility(View.GONE);
       }

        // A recycled row must be unticked explicitly, or a view reused from the ticked row would
        // show a second tick.
        if(mSelectedPosition != position)
        {
            holder1.RadioButtonAccessories.setChecked(false);
        }
        else
        {
            holder1.RadioButtonAccessories.setChecked(true);
            if(holder1.RadioButtonAccessories != mSelectedRB)
            {
                mSelectedRB = holder1.RadioButtonAccessories;
            }
        }
        holder1.TvName.setText(AccessoriesArraylist.get(position).getName());
        // Checkbox state is restored from the item's selected flag on each bind. The card click
        // toggles that flag, so this is where a tap becomes visible. The listener of the row this
        // view showed before is taken off first, so restoring the state reports nothing for it.
        holder1.CheckBoxAccesories.setOnCheckedChangeListener(null);
        if(AccessoriesArraylist.get(position).getSelected())
        {
            System.out.println(AccessoriesArraylist.get(position).getSelected());
            holder1.CheckBoxAccesories.setChecked(true);
        }
        else
        {
            holder1.CheckBoxAccesories.setChecked(false);
        }

        // Reads back the state just set from getSelected, so this branch follows the item's flag.
        if(holder1.CheckBoxAccesories.isChecked())
        {
            System.out.println(AccessoriesArraylist.get(position).getName()+
                    "=======================");
            // Every bind of a selected row reports "true" with its name. Binding runs on each
            // scroll and redraw, so the listener can hear the same row more than once; the list
            // holds its name once.
            if(!SelectedAccessoriesArraylist.contains(AccessoriesArraylist.get(position).getName()))
            {
                SelectedAccessoriesArraylist.add(AccessoriesArraylist.get(position).getName());
            }
            listener.selectedAccessories(SelectedAccessoriesArraylist,"true",AccessoriesArraylist.get
             (position).getName(),AccessoriesArraylist.get(position).getName());
        }
        else
        {
            // Removes the first matching name, or nothing if the name is absent, and still reports
            // "false" on every bind of an unselected row.
            SelectedAccessoriesArraylist.remove(AccessoriesArraylist.get(position).getName());
            listener.selectedAccessories(SelectedAccessoriesArraylist,"false",AccessoriesArraylist.get
                    (position).getName(),AccessoriesArraylist.get(position).getName());
        }

        // Reports direct taps on the checkbox with the same arguments as the bind-time report
        // above, and keeps the item's selected flag in step so a redraw shows the tap.
        holder1.CheckBoxAccesories.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean Ischecked)
            {
                // Writes the tap back to the item so the next bind restores this state.
                AccessoriesArraylist.get(position).setSelected(Ischecked);
                if(Ischecked)
                {
                    System.out.println(AccessoriesArraylist.get(position).getName()+
                            "=======================");
                    SelectedAccessoriesArraylist.add(AccessoriesArraylist.get(position).getName());
                    listener.selectedAccessories(SelectedAccessoriesArraylist,"true",AccessoriesArraylist.get
                            (position).getName(),AccessoriesArraylist.get(position).getName());
                }
                else
                {
                    SelectedAccessoriesArraylist.remove(AccessoriesArraylist.get(position).getName());
                    listener.selectedAccessories(SelectedAccessoriesArraylist,"false",AccessoriesArraylist.get
                            (position).getName(),AccessoriesArraylist.get(position).getName());
                }
            }
        });

        // Radio taps change only the views and these fields; no notifyDataSetChanged runs and no
        // item's selected flag changes.
        holder1.RadioButtonAccessories.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Unticks the previously ticked radio button only when a different row is tapped.
                // mSelectedRB is set once the ticked row is drawn or tapped.
                if(position != mSelectedPosition && mSelectedRB != null){
                    mSelectedRB.setChecked(false);
                }

                mSelectedPosition = position;
                mSelectedRB = (RadioButton) v;
                holder1.RadioButtonAccessories.setChecked(true);
                // One choice: the list holds only this name, as the checkbox paths record names.
                SelectedAccessoriesArraylist.clear();
                SelectedAccessoriesArraylist.add(AccessoriesArraylist.get(position).getName());
                listener.selectedAccessories(SelectedAccessoriesArraylist,"true",AccessoriesArraylist.get
                        (position).getName(),AccessoriesArraylist.get(position).getName());
            }
        });

        // Only spaces are escaped: an image path "img/red case.png" becomes "img/red%20case.png"
        // and is appended to the base URL; other characters pass as they are. The print below
        // strips whitespace instead and only logs.
        String StrEncodedImage = AccessoriesArraylist.get(position).getImage()
                .replaceAll
                (" ", "%20");
        System.out.println(AccessoriesArraylist.get(position).getImage().replaceAll("\\s+", "") +
                "===========================images");
        Picasso.with(context).load("https://www.appserver.example/" + StrEncodedImage).into(holder1.ImProduct);

        // A new CheckBoxOnclick holding this position is made on each bind. It flips the item's
        // flag and redraws, and the redraw's bind is what reports the change.
        holder1.CardViewName.setOnClickListener(new CheckBoxOnclick(position));
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder1 {
        TextView TvName, pending_status;
        ImageView ImProduct;
        RadioButton RadioButtonAccessories;
        CheckBox CheckBoxAccesories;
        CardView CardViewName;
    }

    // Toggles the selection of the tapped item and redraws the list
    private class CheckBoxOnclick implements View.OnClickListener
    {
        /**
         * Row index captured at bind time. The click reads the item at that index in the shared
         * static list, so it relies on the list not changing between bind and tap.
         */
        int myPosition;

        public CheckBoxOnclick(int position)
        {
            myPosition = position;
            System.out.println(myPosition+"----------------------------------position");
        }

        @Override
        public void onClick(View v)
        {
            ProductDetails_Pojo aSelectedInfo = AccessoriesArraylist.get(myPosition);
            if(aSelectedInfo.getSelected())
            {
               aSelectedInfo.setSelected(false);
            }
            else
            {
                aSelectedInfo.setSelected(true);
            }
            // The flag alone changes nothing on screen; the rebind sets the checkbox and calls the
            // listener.
            notifyDataSetChanged();
        }
    }
}
