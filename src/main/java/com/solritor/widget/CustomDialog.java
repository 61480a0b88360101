/*
 * Builds one alert dialog in the constructor by inflating a layout and keeping references to its
 * title, message and two button slots. Callers fill in text and buttons, then call show(), which
 * hides any button slot that was never set. The setters must run before show(), because show()
 * reads the availability flags at that moment. The dialog starts out closable by neither the back
 * key nor an outside touch, so a button listener should call dismiss() to close it.
 */
package com.solritor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solritor.R;

public class CustomDialog {
    private Dialog dialog;
    private Context mContext;

    private TextView alert_title;
    private TextView alert_message;

    private Button Bt_action;
    private Button Bt_dismiss;

    private RelativeLayout rel_action;
    private RelativeLayout rel_cancel;
    private RelativeLayout Rl_button;

    /**
     * Both flags stay false until the matching setter runs. Only show() reads them, to choose each
     * slot's visibility.
     */
    private boolean isPositiveAvailable = false;
    private boolean isNegativeAvailable = false;

    public CustomDialog(Context context) {
        mContext = context;

        //Dialog width as 85% of the screen width.
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        // The cast truncates, so a 1080 px wide screen gives 918, and 1079 px gives 917.15, which
        // becomes 917.
        int dialog_width = (int) (displaymetrics.widthPixels * 0.85);

        View view = View.inflate(mContext, R.layout.alert_custom_dialog, null);

        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // With this false, the back key does not close the dialog either.
        dialog.setCancelable(false);

        // A transparent window lets the layout's own background shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alert_title = view.findViewById(R.id.custom_dialog_library_title_textview);
        alert_message = view.findViewById(R.id.custom_dialog_library_message_textview);

        rel_action = view.findViewById(R.id.custom_dialog_library_ok_button);
        rel_cancel = view.findViewById(R.id.custom_dialog_library_cancel_button);

        Bt_action = view.findViewById(R.id.btn_custom_dialog_library_ok_button);
        Bt_dismiss = view.findViewById(R.id.btn_custom_dialog_library_cancel_button);

        Rl_button = view.findViewById(R.id.custom_dialog_library_button_layout);
    }

    public void show() {
        // The button and the layout around it are both toggled. GONE rather than INVISIBLE frees
        // the slot's space, so a single button takes the row.
        if (isPositiveAvailable) {
            Bt_action.setVisibility(View.VISIBLE);
            rel_action.setVisibility(View.VISIBLE);
        } else {
            Bt_action.setVisibility(View.GONE);
            rel_action.setVisibility(View.GONE);
        }

        if (isNegativeAvailable) {
            Bt_dismiss.setVisibility(View.VISIBLE);
            rel_cancel.setVisibility(View.VISIBLE);
        } else {
            Bt_dismiss.setVisibility(View.GONE);
            rel_cancel.setVisibility(View.GONE);
        }

        if (isPositiveAvailable && isNegativeAvailable) {
            Rl_button.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        }else{
            Rl_button.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setDialogTitle(String value) {
        alert_title.setText(value);
    }

    public void setDialogMessage(String value) {
        alert_message.setText(value);
    }

    @SuppressWarnings("unused")
    public void setCancelOnTouchOutside(boolean value) {
        dialog.setCanceledOnTouchOutside(value);
    }

    /**
     * A second call overwrites the text and listener, and the flag simply stays true. The typeface
     * is loaded from assets again on every call.
     */
    public void setPositiveButton(String value, View.OnClickListener onClickListener) {
        this.isPositiveAvailable = true;
        Bt_action.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Oswald-SemiBold.ttf"));
        Bt_action.setText(value);
        Bt_action.setBackground(mContext.getResources().getDrawable(R.drawable.bg_orange_grey));
        Bt_action.setTextColor(mContext.getResources().getColor(R.color.orange));
        Bt_action.setOnClickListener(onClickListener);
    }

    /**
     * Unlike the positive button, this one keeps the layout's own background and text colour.
     */
    public void setNegativeButton(String value, View.OnClickListener onClickListener) {
        this.isNegativeAvailable = true;
        Bt_dismiss.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/Oswald-SemiBold.ttf"));
        Bt_dismiss.setText(value);
        Bt_dismiss.setOnClickListener(onClickListener);
    }

    @SuppressWarnings("unused")
    public boolean isShowing() {
        // Returns false before show() and after dismiss().
        return dialog.isShowing();
    }
}
