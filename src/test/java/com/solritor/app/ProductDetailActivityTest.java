/*
 * Robolectric tests open ProductDetailActivity for product ids seeded in the StubServer, step
 * through its question panels with Next and Previous, tap answers in the grids and check the quote
 * it starts. open waits until either the product layout or the no-internet layout is visible, so
 * both a loaded and a failed fetch end the wait. Answers are found by the TvName text of each grid
 * row and clicked on the given card; prices are read from the Intent started next, and the answer
 * codes from the server's last recorded order. visiblePanel joins the names of every visible
 * panel, so a result naming one panel also means the others are hidden.
 */
package com.solritor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solritor.AppTestSupport;
import com.solritor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The product questions and the quote, against the server stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    /**
     * Replaced by each open call; the helpers always act on the activity opened last.
     */
    private ProductDetailActivity activity;

    @Before
    public void setUp() {
        // Obtains the StubServer before any activity is built; the product ids and prices below
        // rely on its seed.
        AppTestSupport.server();
    }

    private void open(String productId) {
        // TvChooseProductName shows the brand name passed in StrbrandName.
        open(new Intent().putExtra("StrProductId", productId).putExtra("StrbrandName", "Nimbus"));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The product fetch is asynchronous, so the test proceeds only once one of the two layouts
        // has become visible.
        AppTestSupport.waitUntil(() -> activity.RelProductLayout.getVisibility() == View.VISIBLE
                || activity.RelNoInternet.getVisibility() == View.VISIBLE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Lets work posted by the click, including delayed posts within 100 ms, run before the
        // test reads the panels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the card of the answer named so in the grid. */
    private void tap(int gridId, String name, int cardId) {
        // Only rows laid out as children are searched, so an answer not rendered is not found and
        // the AssertionError below is thrown.
        GridView grid = activity.findViewById(gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.TvName)).getText().toString().equals(name)) {
                // The defects grid takes clicks on CardViewDefects; the other grids use
                // CardViewName.
                row.findViewById(cardId).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no answer " + name);
    }

    private String visiblePanel() {
        int[] panels = {R.id.RelLaySwitch, R.id.RelLayoutDefectsQuestion, R.id.RelLayoutAccessories,
                R.id.RelLayoutOldage, R.id.RelLayoutOutLook, R.id.RelLayoutTvQuestion};
        StringBuilder shown = new StringBuilder();
        for (int id : panels) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                // Appends the id's entry name, so one visible panel returns its name, none returns
                // "" and two run together.
                shown.append(activity.getResources().getResourceEntryName(id));
            }
        }
        return shown.toString();
    }

    private Intent quote() {
        // Waits for the quote call to start an activity, then takes it off the queue with
        // getNextStartedActivity.
        AppTestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Map<String, String> lastOrder() {
        List<Map<String, String>> orders = AppTestSupport.server().orders();
        // The order the last quote created is the last one the server recorded.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void showsTheProductItsSpecsAndBestAmount() {
        open("p1");
        assertEquals("Nimbus Prime 5G", text(R.id.TvProductName));
        assertEquals("Nimbus", text(R.id.TvChooseProductName));
        assertEquals("6GB/48MP", text(R.id.TvSpecificationValue));
        // 9000 base, every accessory (1250) and the best outlook answer (500).
        assertEquals(activity.getString(R.string.get_upto) + "10750", text(R.id.TvGetUptoPrice));
        assertEquals("Defects", text(R.id.TvDefects));
    }

    @Test
    public void aSubBrandWithoutProductsOpensFromItsBrandWithQuestionsAndIsQuoted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("StrBrandId", "b1").putExtra("StrbrandName", "Nimbus");
        ProductActivity brand = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        GridView subBrands = brand.findViewById(R.id.GridViewCategory);
        // Waits until the sub-brand grid holds more than one entry, so position 1 exists.
        AppTestSupport.waitUntil(() -> subBrands.getAdapter() != null && subBrands.getAdapter().getCount() > 1);
        subBrands.performItemClick(null, 1, 1); // Nimbus Lite
        AppTestSupport.waitUntil(() -> shadowOf(brand).peekNextStartedActivity() != null);
        // The detail screen is opened with the intent the brand screen started, carrying that
        // sub-brand's extras.
        open(shadowOf(brand).getNextStartedActivity());
        assertEquals("Nimbus Lite", text(R.id.TvProductName));

        // From the switch panel Next shows the defects questions, then the accessories and then
        // the outlook questions.
        click(R.id.BtnNext);
        tap(R.id.GridViewDefects, "Cracked screen", R.id.CardViewDefects);
        click(R.id.BtnNext);
        tap(R.id.GridViewAccessories, "Charger", R.id.CardViewName);
        click(R.id.BtnNext);
        tap(R.id.GridViewOutlook, "Good", R.id.CardViewName);
        click(R.id.BtnNext);
        // 5000 - 2500 + 300
        assertEquals("2800", quote().getStringExtra("StrTotalPrice"));
        // The order is placed for the sub-brand's own id.
        assertEquals("s2", lastOrder().get("product_id"));
    }

    @Test
    public void nextAndPreviousStepThroughThePanelsSkippingEmptyOnes() {
        open("p5");
        click(R.id.BtnNext);
        assertEquals("RelLayoutDefectsQuestion", visiblePanel());
        click(R.id.BtnNext);
        assertEquals("RelLayoutAccessories", visiblePanel());
        click(R.id.BtnPrevious);
        // Previous from accessories returns to the switch panel, where Previous is hidden.
        assertEquals("RelLaySwitch", visiblePanel());
        assertEquals(View.GONE, activity.findViewById(R.id.BtnPrevious).getVisibility());
        click(R.id.BtnNext);
        click(R.id.BtnNext);
        // This TV has no old-age or outlook questions, so the tv panel follows accessories.
        click(R.id.BtnNext);
        assertEquals("RelLayoutTvQuestion", visiblePanel());
        assertEquals("Panel", text(R.id.TvTv));
        assertEquals("Which panel does the TV have?", text(R.id.TvTvQuestion));

        tap(R.id.GridViewTv, "4K", R.id.CardViewName);
        click(R.id.BtnNext);
        assertEquals("17500", quote().getStringExtra("StrTotalPrice"));
        // Only the TV answer was given, so its code is the whole answer list.
        assertEquals("t2", lastOrder().get("answers"));
    }

    /** Opens the product and steps to its old-age panel, which the original bill leads to. */
    private void toOldAge(String productId) {
        open(productId);
        click(R.id.BtnNext);
        click(R.id.BtnNext);
        // Ticking the original bill shows the old-age panel after accessories.
        tap(R.id.GridViewAccessories, "Invoice (Original Bill copy)", R.id.CardViewName);
        click(R.id.BtnNext);
    }

    private List<String> names(int gridId) {
        GridView grid = activity.findViewById(gridId);
        List<String> names = new ArrayList<>();
        // Reads only laid-out rows, in display order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.TvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void tappedAnswersArePricedAndTheQuoteOpensTerms() {
        toOldAge("p1");
        assertEquals("RelLayoutOldage", visiblePanel());
        tap(R.id.GridViewOldage, "3 to 11 months", R.id.CardViewName);
        click(R.id.BtnNext);
        assertEquals("RelLayoutOutLook", visiblePanel());
        tap(R.id.GridViewOutlook, "Average", R.id.CardViewName);
        click(R.id.BtnNext);

        Intent terms = quote();
        Map<String, String> order = lastOrder();
        assertEquals(TermsAndCondition.class.getName(), terms.getComponent().getClassName());
        // Answer codes are joined with commas: accessory, outlook, then old age.
        assertEquals("a4,o2,l3", order.get("answers"));
        // 9000 + 250 - 600 - 1000
        assertEquals("7650", terms.getStringExtra("StrTotalPrice"));
        // The terms screen gets the id of the order this quote created.
        assertEquals(order.get("order_id"), terms.getStringExtra("StrOrderId"));
    }

    @Test
    public void anotherProductStartsWithoutTheAnswersGivenToTheLast() {
        toOldAge("p1");
        tap(R.id.GridViewOldage, "3 to 11 months", R.id.CardViewName);
        toOldAge("s3");
        GridView ages = activity.findViewById(R.id.GridViewOldage);
        // The new product's old-age grid starts with its first choice checked, not the one tapped
        // for p1.
        assertTrue(((RadioButton) ages.getChildAt(0).findViewById(R.id.RadionbuttonOldage)).isChecked());
    }

    @Test
    public void previousFromTheTvPanelGoesBackToAccessories() {
        open("p5");
        click(R.id.BtnNext);
        click(R.id.BtnNext);
        click(R.id.BtnNext);
        // Three Nexts reach the TV panel; Previous goes back to accessories.
        click(R.id.BtnPrevious);
        assertEquals("RelLayoutAccessories", visiblePanel());
    }

    @Test
    public void aProductWithOnlyTvQuestionsAsksThemBeforePricing() {
        open("p7");
        // Flips the switch before stepping on to the questions.
        click(R.id.Tb_toggle);
        click(R.id.BtnNext);
        assertEquals("RelLayoutTvQuestion", visiblePanel());
        tap(R.id.GridViewTv, "65 inch", R.id.CardViewName);
        click(R.id.BtnNext);
        assertEquals("23000", quote().getStringExtra("StrTotalPrice"));
    }

    @Test
    public void theTvQuestionsFollowTheDefectsOrTheOutlookWhenTheyComeLast() {
        open("p21"); // defects and tv questions
        click(R.id.BtnNext);
        click(R.id.BtnNext);
        assertEquals("RelLayoutTvQuestion", visiblePanel());
        open("p22"); // outlook and tv questions
        click(R.id.BtnNext);
        assertEquals("RelLayoutOutLook", visiblePanel());
        click(R.id.BtnNext);
        assertEquals("RelLayoutTvQuestion", visiblePanel());
    }

    @Test
    public void answersAreOrderedByNumberAndThoseWithoutAnOrderComeFirst() {
        open("p7");
        click(R.id.Tb_toggle);
        click(R.id.BtnNext);
        // The answer with no order number is listed first, then the rest by their number.
        assertEquals(Arrays.asList("Other size", "55 inch", "65 inch"), names(R.id.GridViewTv));
    }

    @Test
    public void nextWithTheSwitchAtNoAndNoSwitchOffValueWalksThePanels() {
        open("p7");
        // Without the toggle, Next still reaches the TV panel for this product.
        click(R.id.BtnNext);
        assertEquals("RelLayoutTvQuestion", visiblePanel());
    }

    @Test
    public void aSwitchedOffProductPricedAtOnceGetsTheLowValueText() {
        open("p4");
        click(R.id.BtnNext);
        Intent intent = quote();
        // The terms screen is built from the quote intent to check how it shows the price.
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class, intent).setup().get();
        TextView label = terms.findViewById(R.id.TvProductPriceTEXT);
        assertEquals(terms.getString(R.string.Your_device_value) + terms.getString(R.string.too_low_device_value),
                label.getText().toString());
        // Only the low-value text is shown; the price view is hidden.
        assertEquals(View.GONE, terms.findViewById(R.id.TvProductPrice).getVisibility());
        assertEquals("No", lastOrder().get("switch"));
    }

    @Test
    public void aQuoteTheServerRefusesShowsTheUnavailableDialog() {
        open("p6");
        click(R.id.BtnNext);
        AppTestSupport.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Waits for a showing dialog with TvEligible, the one shown when the quote is refused.
            return d != null && d.isShowing() && d.findViewById(R.id.TvEligible) != null;
        });
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.TvEligible);
        assertEquals(activity.getString(R.string.product_unavailable), message.getText().toString());
        // No quote screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
