package com.solritor.app;

import static com.solritor.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

/** The home screen (slider, categories, search) and its navigation, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    /**
     * shown() is compared with equals, so the grid must list the categories in exactly this order.
     */
    private static final List<String> CATEGORIES =
            Arrays.asList("Mobile Phones", "Televisions", "Laptops", "Tablets");
    private static final List<String> PRIME = Arrays.asList("Nimbus Prime 5G", "Nimbus Prime Neo");
    private HomePageActivity home;
    private RecyclerView grid;
    private EditText search;

    @Before
    public void server() {
        // Runs before any activity is built, because ApiClient reads the solritor.server property
        // only when it first builds its client.
        AppTestSupport.server();
    }

    private void startHome() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        grid = home.findViewById(R.id.GridViewCategory);
        search = home.findViewById(R.id.EditTextSearch);
        // Returns only once the categories are on screen, so each test starts from a loaded home
        // screen.
        waitUntil(() -> shown().equals(CATEGORIES));
    }

    /** The names the grid shows, after a frame so it has bound its rows (far below the slider's 5 s). */
    private List<String> shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> names = new ArrayList<>();
        // When the grid is hidden, for example behind the no-data panel, the list comes back empty
        // rather than holding rows no one can see.
        if (!grid.isShown()) return names;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads the child views, that is the rows laid out, not the adapter's items.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.TvName)).getText().toString());
        }
        return names;
    }

    private Intent next() {
        // Returns the next intent the home activity started, or null if there is none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsSliderPagesAndCategories() {
        startHome();
        ViewPager slider = home.findViewById(R.id.main_page_VWPGR);
        // The slider's pages come from the server, so the test waits for all three.
        waitUntil(() -> slider.getAdapter().getCount() == 3);
        assertTrue(slider.getChildCount() > 0);
    }

    @Test
    public void typedSearchShowsMatchingProductsAfterThePause() {
        startHome();
        search.setText("ferro");
        // Right after typing, the grid still shows the categories: the search waits for a pause in
        // typing.
        assertEquals(CATEGORIES, shown());
        waitUntil(() -> shown().equals(Arrays.asList("Ferro Book 14", "Ferro Air 13")));
    }

    @Test
    public void searchButtonSearchesAtOnce() {
        startHome();
        search.setText("prime");
        HomePageFragment fragment = (HomePageFragment)
                home.getSupportFragmentManager().findFragmentById(R.id.FrameContainer);
        fragment.timer.cancel(); // only the button may search now
        home.findViewById(R.id.BtnSearch).performClick();
        waitUntil(() -> shown().equals(PRIME));
    }

    @Test
    public void tappingAResultOpensItsProductDetails() {
        startHome();
        search.setText("Air 13");
        waitUntil(() -> shown().equals(Arrays.asList("Ferro Air 13")));
        grid.getChildAt(0).findViewById(R.id.relativeLayout).performClick();
        Intent intent = next();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The result's product id travels to the details screen as the "StrProductId" extra.
        assertEquals("p4", intent.getStringExtra("StrProductId"));
    }

    @Test
    public void searchWithNoMatchShowsNoDataPanelUntilTheBoxIsEmptied() {
        startHome();
        search.setText("xyzzy");
        waitUntil(() -> home.findViewById(R.id.RelNoData).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.RelCategory).getVisibility());
        // Emptying the box brings the categories back and hides the no-data panel.
        search.setText("");
        waitUntil(() -> shown().equals(CATEGORIES));
        assertEquals(View.GONE, home.findViewById(R.id.RelNoData).getVisibility());
    }

    @Test
    public void aSearchOfflineThenOnlineShowsTheResults() {
        startHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection. The old network is kept so it can
        // be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        search.setText("ferro");
        waitUntil(() -> home.findViewById(R.id.RelNoInternet).isShown());
        shadowOf(cm).setActiveNetworkInfo(network);
        // New text, typed once the connection is back, searches again and fills the grid.
        search.setText("prime");
        waitUntil(() -> shown().equals(PRIME));
    }

    @Test
    public void aSearchReplyReplacesTheListAndOneForAnEmptiedBoxIsDropped() {
        startHome();
        HomePageFragment fragment = (HomePageFragment)
                home.getSupportFragmentManager().findFragmentById(R.id.FrameContainer);
        search.setText("prime");
        fragment.timer.cancel();
        View button = home.findViewById(R.id.BtnSearch);
        // Two clicks send two searches for the same text.
        button.performClick();
        button.performClick();
        // While the search runs, the rows shown still have their items.
        assertEquals(CATEGORIES.size(), grid.getAdapter().getItemCount());
        // Waits for both calls to finish; the grid then shows the results once, not twice.
        AppTestSupport.awaitReplies();
        assertEquals(PRIME, shown());
        // A third search is still running when the box is emptied. Its reply must be dropped,
        // leaving the categories shown.
        button.performClick();
        search.setText("");
        AppTestSupport.awaitReplies();
        assertEquals(CATEGORIES, shown());
    }

    @Test
    public void tappingACategoryOpensItsBrands() {
        startHome();
        grid.getChildAt(1).findViewById(R.id.relativeLayout).performClick();
        Intent intent = next();
        assertEquals(ChooseBrandActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c2", intent.getStringExtra("StrCategoryId"));
    }

    @Test
    public void noNetworkShowsNoInternetPanel() {
        // Set on the application's manager because the activity does not exist yet; the activity
        // built next sees no network from the start.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Runs the posted tasks so the panels reach their final visibility before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.RelNoInternet).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.RelCategory).getVisibility());
    }

    @Test
    public void profileButtonShowsProfile() {
        startHome();
        home.findViewById(R.id.BtnProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.FrameContainer)
                instanceof ProfileFragment);
        // With the profile fragment in the container, the category grid is gone from the view
        // tree.
        assertTrue(home.findViewById(R.id.GridViewCategory) == null);
    }

    private ContactActivity openContact() {
        startHome();
        home.findViewById(R.id.BtnContact).performClick();
        // Robolectric does not launch started activities, so the contact screen is built from the
        // intent the home screen sent.
        return Robolectric.buildActivity(ContactActivity.class, next()).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null while no dialog is showing, so waitUntil keeps polling until the saved dialog
     * appears.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(R.id.custom_dialog_library_message_textview))
                .getText().toString();
    }

    @Test
    public void contactFormIsPostedStoredAndLeadsHome() {
        ContactActivity contact = openContact();
        type(contact, R.id.EditName, "Asha Rao");
        type(contact, R.id.EditAddress, "Riverton");
        type(contact, R.id.EditEmail, "asha@example.com");
        type(contact, R.id.EditMobilePhome, "9876543210");
        type(contact, R.id.EditMessage, "When is the pickup?");
        int before = AppTestSupport.server().contactMessages().size();
        contact.findViewById(R.id.BtnSubmit).performClick();
        String saved = contact.getString(R.string.your_contact_saved);
        waitUntil(() -> saved.equals(dialogMessage()));

        List<Map<String, String>> stored = AppTestSupport.server().contactMessages();
        assertEquals(before + 1, stored.size());
        Map<String, String> m = stored.get(before);
        assertEquals("Asha Rao", m.get("user_name"));
        assertEquals("Riverton", m.get("city_name"));
        assertEquals("When is the pickup?", m.get("message"));

        // The dialog's OK button leads back to the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_library_ok_button).performClick();
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactFormWithAnEmptyFieldShowsItsAlert() {
        ContactActivity contact = openContact();
        type(contact, R.id.EditName, "Asha Rao");
        type(contact, R.id.EditAddress, "Riverton");
        type(contact, R.id.EditEmail, "asha@example.com");
        // The phone field is left empty, so its alert appears at once and no call is sent.
        type(contact, R.id.EditMessage, "When is the pickup?");
        int before = AppTestSupport.server().contactMessages().size();
        contact.findViewById(R.id.BtnSubmit).performClick();
        assertEquals(contact.getString(R.string.enter_your_phone_num), dialogMessage());
        assertEquals(before, AppTestSupport.server().contactMessages().size());
    }

    @Test
    public void termsPageShowsTheServersHtml() {
        startHome();
        home.findViewById(R.id.BtnTerms).performClick();
        Terms terms = Robolectric.buildActivity(Terms.class, next()).setup().get();
        android.webkit.WebView web = terms.findViewById(R.id.webview);
        // The Terms screen puts the server's HTML into the web view through loadDataWithBaseURL,
        // so the test waits until it has been given data.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html><body><h2>Terms and conditions</h2>"));
    }
}
