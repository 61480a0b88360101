/*
 * Opens the quote screen with a price of 7100 and order ORD77, then submits a promo code. For each
 * code it checks the price shown, the dialog raised by the server's answer, and the extras passed
 * to PersonalInformationActivity once that dialog's OK button is pressed. A seed code raises the
 * price and passes the raise on as promocode_amt, and an unknown code leaves the price and adds no
 * such extra. An empty code moves on at once with no dialog.
 */
package com.solritor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solritor.AppTestSupport;
import com.solritor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The quote screen and its promo code, against the server stand-in's seed codes. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionTest {
    private TermsAndCondition activity;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // StrTotalPrice is the price a promo code raises; StrOrderId and StrCategoryID are handed
        // on to the next screen as ORDER_ID and CATEGORY_ID.
        Intent intent = new Intent().putExtra("StrTotalPrice", "7100").putExtra("StrOrderId", "ORD77")
                .putExtra("Strproduct_image", "uploads/product/prime-5g.png")
                .putExtra("Strproduct_name", "Nimbus Prime 5G").putExtra("StrCategoryID", "c1");
        activity = Robolectric.buildActivity(TermsAndCondition.class, intent).setup().get();
    }

    /** Types the code, submits it and returns the dialog with the server's answer. */
    private Dialog submit(String code) {
        ((EditText) activity.findViewById(R.id.EditPromoCode)).setText(code);
        activity.findViewById(R.id.BtnSubmit).performClick();
        // The answer arrives later, so the helper polls until a dialog is showing before returning
        // it.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aSeedCodeRaisesThePriceAndPassesTheRaiseOn() {
        Dialog dialog = submit("EXTRA10");
        // EXTRA10 raises 7100 by 710 to 7810: the screen's price and the dialog both show the new
        // total, and the raise of 710 alone travels on as promocode_amt.
        assertEquals("Rs7810", ((TextView) activity.findViewById(R.id.TvProductPrice)).getText().toString());
        assertEquals("Now Your Device Value is Rs.7810", text(dialog, R.id.custom_dialog_library_message_textview));
        dialog.findViewById(R.id.btn_custom_dialog_library_ok_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("710", next.getStringExtra("promocode_amt"));
        assertEquals("ORD77", next.getStringExtra("ORDER_ID"));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessage() {
        Dialog dialog = submit("NOSUCHCODE");
        // For an unknown code the server's message is the dialog's title and the price stays 7100;
        // OK still moves on, only without promocode_amt.
        assertEquals("Invalid promo code", text(dialog, R.id.custom_dialog_library_title_textview));
        assertEquals("Rs7100", ((TextView) activity.findViewById(R.id.TvProductPrice)).getText().toString());
        dialog.findViewById(R.id.btn_custom_dialog_library_ok_button).performClick();
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("promocode_amt"));
    }

    @Test
    public void anEmptyCodeGoesStraightOn() {
        activity.findViewById(R.id.BtnSubmit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ORD77", next.getStringExtra("ORDER_ID"));
        assertEquals("c1", next.getStringExtra("CATEGORY_ID"));
        // No dialog was ever shown: the click started the next screen directly.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
