package com.solritor.brand;

import static com.solritor.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solritor.AppTestSupport;
import com.solritor.Pojo.BrandPojo;
import com.solritor.R;
import com.solritor.app.ChooseBrandActivity;
import com.solritor.app.ProductActivity;
import com.solritor.app.ProductDetailActivity;
import com.solritor.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A category's brands, then a brand's sub-brands and products, against the server stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class BrandAndProductTest {

    /**
     * Called before each test, ahead of any activity being built.
     */
    @Before
    public void server() {
        AppTestSupport.server();
    }

    /** The names a grid shows, after a frame so it has laid out (and run its scroll listener). */
    private static List<String> names(Activity a, int gridId) {
        // One 20 ms frame lets the grid lay out after a reply, a typed search or a setSelection
        // call, so the adapter and the grid's child views are read in step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        AbsListView grid = a.findViewById(gridId);
        List<String> out = new ArrayList<>();
        // A hidden grid counts as empty, so a grid swapped out for the other grid or for a panel
        // reads as an empty list.
        if (!grid.isShown() || grid.getAdapter() == null) return out;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Brands, sub-brands and products alike are BrandPojo items here, and each one's name
            // comes from getBrand_name().
            out.add(((BrandPojo) grid.getAdapter().getItem(i)).getBrand_name());
        }
        return out;
    }

    private static String first(Activity a, int gridId) {
        List<String> shown = names(a, gridId);
        // Gives an empty string instead of throwing, so waitUntil can poll before the first reply
        // arrives.
        return shown.isEmpty() ? "" : shown.get(0);
    }

    private static void tap(Activity a, int gridId, int position) {
        AbsListView grid = a.findViewById(gridId);
        // getChildAt counts visible rows, so the child index matches the adapter position only
        // while the grid is scrolled to its top, as it is at every tap in these tests.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Scrolls the grid to its last item, as a user reaching the end does. */
    private static void scrollToEnd(Activity a, int gridId) {
        AbsListView grid = a.findViewById(gridId);
        // Selecting the last item brings it into view; on the next frame the scroll listener sees
        // the end and asks for the next page.
        grid.setSelection(grid.getAdapter().getCount() - 1);
    }

    private static ChooseBrandActivity brandsOf(String categoryId) {
        // StrCategoryId picks the category whose brands are asked for; c1 and c4 give different
        // results below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBrandActivity.class)
                .putExtra("StrCategoryId", categoryId).putExtra("StrBrandName", "Mobile Phones");
        return Robolectric.buildActivity(ChooseBrandActivity.class, intent).setup().get();
    }

    private static ProductActivity open(Intent intent) {
        ProductActivity p = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        waitUntil(() -> !names(p, R.id.GridViewCategory).isEmpty() || !names(p, R.id.GridViewSubCategory).isEmpty());
        return p;
    }

    /** A brand's screen, opened the way ChooseBrandActivity opens it. */
    private static ProductActivity brand(String id, String name) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("StrBrandId", id).putExtra("StrbrandName", name).putExtra("StrSelectedBrandName", name));
    }

    @Test
    public void brandsShowAndScrollingLoadsThoseAfterTheFirstTen() {
        ChooseBrandActivity a = brandsOf("c1");
        // Category c1 has eleven brands: the first page shows ten, and the eleventh, Juniper,
        // arrives only after scrolling.
        waitUntil(() -> names(a, R.id.GridViewBrand).size() == 10);
        assertEquals("Nimbus", first(a, R.id.GridViewBrand));
        scrollToEnd(a, R.id.GridViewBrand);
        waitUntil(() -> names(a, R.id.GridViewBrand).size() == 11);
        assertEquals("Juniper", names(a, R.id.GridViewBrand).get(10));
    }

    @Test
    public void tappedBrandShowsItsSubBrandsPagedLikewise() {
        ChooseBrandActivity a = brandsOf("c1");
        waitUntil(() -> names(a, R.id.GridViewBrand).size() == 10);
        tap(a, R.id.GridViewBrand, 0);
        // Tapping only records the started intent; the test then builds ProductActivity from that
        // intent, so the sub-brand screen sees exactly the extras the brand screen set.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("b1", next.getStringExtra("StrBrandId"));
        ProductActivity p = open(next);
        assertEquals("Nimbus", ((TextView) p.findViewById(R.id.TvProductName)).getText().toString());
        // Brand b1 has eleven sub-brands: ten on the first page and Nimbus Flip on the second.
        assertEquals(10, names(p, R.id.GridViewCategory).size());
        scrollToEnd(p, R.id.GridViewCategory);
        waitUntil(() -> names(p, R.id.GridViewCategory).size() == 11);
        assertEquals("Nimbus Flip", names(p, R.id.GridViewCategory).get(10));
    }

    @Test
    public void tappedSubBrandShowsItsProductsAndAProductOpensItsDetails() {
        ProductActivity p = brand("b1", "Nimbus");
        // Tapping a sub-brand swaps grids on the same activity: its two products replace the
        // sub-brands, which are hidden.
        tap(p, R.id.GridViewCategory, 0);
        waitUntil(() -> names(p, R.id.GridViewSubCategory).equals(Arrays.asList("Nimbus Prime 5G", "Nimbus Prime Neo")));
        assertFalse(p.findViewById(R.id.GridViewCategory).isShown());
        // Position 1 is the second product, Nimbus Prime Neo, and its id p2 is what the detail
        // screen receives.
        tap(p, R.id.GridViewSubCategory, 1);
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("StrProductId"));
    }

    @Test
    public void brandWithoutSubBrandsShowsItsProducts() {
        ProductActivity p = brand("b12", "Ferro");
        assertEquals(Arrays.asList("Ferro Book 14", "Ferro Air 13"), names(p, R.id.GridViewSubCategory));
        assertFalse(p.findViewById(R.id.GridViewCategory).isShown());
    }

    @Test
    public void aSearchAfterOneWithNoMatchSearchesTheSameGrid() {
        ProductActivity p = brand("b1", "Nimbus");
        EditText box = p.findViewById(R.id.EditTextSearch);
        box.setText("qqq");
        // A search with no match shows the no-data panel; the next search must still go to the
        // sub-brand grid and fill it again.
        waitUntil(() -> p.findViewById(R.id.RelNoData).isShown());
        box.setText("zen");
        waitUntil(() -> names(p, R.id.GridViewCategory).equals(Arrays.asList("Nimbus Zen")));

        // The same check one level down, on a fresh screen whose product grid is reached by
        // tapping a sub-brand.
        ProductActivity products = brand("b1", "Nimbus");
        tap(products, R.id.GridViewCategory, 0);
        waitUntil(() -> names(products, R.id.GridViewSubCategory).size() == 2);
        EditText productBox = products.findViewById(R.id.EditTextSearch);
        productBox.setText("qqq");
        waitUntil(() -> products.findViewById(R.id.RelNoData).isShown());
        productBox.setText("neo");
        waitUntil(() -> names(products, R.id.GridViewSubCategory).equals(Arrays.asList("Nimbus Prime Neo")));
        // The no-data panel from the empty search must go once a search matches.
        assertFalse(products.findViewById(R.id.RelNoData).isShown());
    }

    @Test
    public void typingEmptiesTheGridAtOnceSoNoRowIsLeftThatTheListLacks() {
        ProductActivity p = brand("b1", "Nimbus");
        AbsListView grid = p.findViewById(R.id.GridViewCategory);
        ((EditText) p.findViewById(R.id.EditTextSearch)).setText("zen");
        // Right after typing, before any reply, one frame runs; the grid must then have exactly as
        // many child views as its adapter has rows, so no row is left for an item the list no
        // longer holds.
        names(p, R.id.GridViewCategory);
        assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
        waitUntil(() -> names(p, R.id.GridViewCategory).equals(Arrays.asList("Nimbus Zen")));
    }

    @Test
    public void aPageThatFailsIsToldAndAskedForAgainOnTheNextScroll() throws Exception {
        ProductActivity p = brand("b1", "Nimbus");
        StubServer stopped = StubServer.start(0);
        stopped.stop();
        // A server started on a free port and stopped at once leaves a base URL with nothing
        // listening, so the next page request fails.
        AppTestSupport.pointAppAt(stopped.baseUrl());
        try {
            scrollToEnd(p, R.id.GridViewCategory);
            // The failed page is reported with the check-internet toast.
            waitUntil(() -> p.getString(R.string.check_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so a failed wait doesn't leave later tests pointed at the dead
            // address.
            AppTestSupport.pointAppAt(AppTestSupport.server().baseUrl());
        }
        ((AbsListView) p.findViewById(R.id.GridViewCategory)).setSelection(0);
        // After scrolling back to the top, this frame lets the scroll listener see the grid away
        // from its end. Scrolling to the end again must then ask for page two once more, this time
        // from the live server.
        names(p, R.id.GridViewCategory);
        scrollToEnd(p, R.id.GridViewCategory);
        waitUntil(() -> names(p, R.id.GridViewCategory).size() == 11);
        assertEquals("Nimbus Flip", names(p, R.id.GridViewCategory).get(10));
    }

    /**
     * Opens the sort sheet and runs a frame so its ListView creates row views, since getChildAt
     * finds none before layout. It then clicks the relativeLayout inside the chosen row.
     */
    private static void sortBy(ProductActivity p, int row) {
        p.findViewById(R.id.RelSort).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.LvSort);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        options.getChildAt(row).findViewById(R.id.relativeLayout).performClick();
    }

    @Test
    public void sortSheetOrdersAToZThenZToAThenByPopularity() {
        ProductActivity p = brand("b1", "Nimbus");
        // Row 1 sorts A to Z: the first page must equal a case-insensitively sorted copy of
        // itself.
        sortBy(p, 1);
        waitUntil(() -> first(p, R.id.GridViewCategory).equals("Nimbus Air"));
        List<String> shown = names(p, R.id.GridViewCategory);
        List<String> sorted = new ArrayList<>(shown);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, shown);
        // Row 2 sorts Z to A, so Nimbus Zen comes first and Nimbus Pro second.
        sortBy(p, 2);
        waitUntil(() -> first(p, R.id.GridViewCategory).equals("Nimbus Zen"));
        assertEquals("Nimbus Pro", names(p, R.id.GridViewCategory).get(1));
        // Row 0 goes back to the seed's order, which starts with Nimbus Prime and then Nimbus
        // Lite.
        sortBy(p, 0);
        waitUntil(() -> first(p, R.id.GridViewCategory).equals("Nimbus Prime"));
        assertEquals("Nimbus Lite", names(p, R.id.GridViewCategory).get(1));
    }

    @Test
    public void backFromProductsReturnsToSubBrands() {
        ProductActivity p = brand("b1", "Nimbus");
        tap(p, R.id.GridViewCategory, 0);
        waitUntil(() -> names(p, R.id.GridViewSubCategory).size() == 2);
        // Back while products are shown returns to the sub-brands on the same activity instead of
        // finishing it, with their first page of ten restored.
        p.findViewById(R.id.BtnBack).performClick();
        assertEquals(10, names(p, R.id.GridViewCategory).size());
        assertFalse(p.findViewById(R.id.GridViewSubCategory).isShown());
        assertFalse(p.isFinishing());
        scrollToEnd(p, R.id.GridViewCategory); // and they page on from there
        waitUntil(() -> names(p, R.id.GridViewCategory).size() == 11);
    }

    @Test
    public void reorderingProductsKeepsTheSubBrandsForBack() {
        ProductActivity p = brand("b1", "Nimbus");
        tap(p, R.id.GridViewCategory, 0);
        waitUntil(() -> names(p, R.id.GridViewSubCategory).size() == 2);
        // Sorting the products Z to A puts Nimbus Prime Neo first; the sub-brand list kept for
        // back must still be in the seed's order.
        sortBy(p, 2);
        waitUntil(() -> first(p, R.id.GridViewSubCategory).equals("Nimbus Prime Neo"));
        p.findViewById(R.id.BtnBack).performClick();
        assertEquals("Nimbus Prime", first(p, R.id.GridViewCategory));
        assertEquals(10, names(p, R.id.GridViewCategory).size());
    }

    @Test
    public void categoryWithoutBrandsShowsNoDataPanel() {
        ChooseBrandActivity a = brandsOf("c4");
        // Category c4 has no brands, so getbrands answers with an empty list and the screen shows
        // its no-data panel instead of the grid.
        waitUntil(() -> a.findViewById(R.id.RelNoData).isShown());
        assertFalse(a.findViewById(R.id.GridViewBrand).isShown());
    }

    @Test
    public void noNetworkShowsNoInternetPanel() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the no-internet panel is already shown when setup() returns, so
        // the assertions need no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        ChooseBrandActivity a = brandsOf("c1");
        assertTrue(a.findViewById(R.id.RelNoInternet).isShown());
        assertFalse(a.findViewById(R.id.GridViewBrand).isShown());
    }
}
