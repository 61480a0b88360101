/*
 * Calls the question adapters' getView directly, with no parent, to check how check box and radio
 * state holds up when a row is redrawn into the same view or a recycled one, and what each adapter
 * reports to its click listener. Each test uses three items, A, B and C. The listeners feed report
 * or status, so the assertions read the last list handed over and the last state per key. The
 * tests pass "1" where they work the check boxes and "0" where they work the radio buttons.
 */
package com.solritor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.solritor.Pojo.ProductDetails_Pojo;
import com.solritor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The question adapters' rows as the grids draw, recycle and redraw them, and what they report. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAdaptersTest {
    /**
     * A bare Activity set up by Robolectric with no layout of its own; it serves only as the
     * context the adapters inflate their rows with.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** The last status reported for each id or name, and the last list handed over. */
    private final Map<String, String> status = new HashMap<>();
    /**
     * Replaced on every report rather than added to, so it holds only the latest list. The copy
     * keeps that snapshot fixed even if the list handed over changes afterwards.
     */
    private List<String> reported = new ArrayList<>();

    /**
     * Each name becomes a pojo whose id carries an "id-" prefix. "A" gives id "id-A", name "A" and
     * image "uploads/question/A.png", which is how the assertions tell an adapter that reports
     * names from one that reports ids.
     */
    private static ArrayList<ProductDetails_Pojo> items(String... names) {
        ArrayList<ProductDetails_Pojo> items = new ArrayList<>();
        for (String name : names) {
            ProductDetails_Pojo pojo = new ProductDetails_Pojo();
            pojo.setId("id-" + name);
            pojo.setName(name);
            pojo.setImage("uploads/question/" + name + ".png");
            items.add(pojo);
        }
        return items;
    }

    /**
     * Records both the whole list and the state for the one key the listener names.
     */
    private void report(List<String> list, String state, String key) {
        reported = new ArrayList<>(list);
        status.put(key, state);
    }

    /**
     * Returns the view as a CompoundButton, so the same helper reads both check boxes and radio
     * buttons.
     */
    private static CompoundButton box(View row, int id) {
        return row.findViewById(id);
    }

    private AccessoriesQuestionAdapter accessories(String type) {
        AccessoriesQuestionAdapter adapter = new AccessoriesQuestionAdapter(activity, items("A", "B", "C"), type);
        // The accessory listener's key is the item name; the trailing title argument is ignored.
        adapter.setClickListnerForAccessories((list, state, name, title) -> report(list, state, name));
        return adapter;
    }

    private DefectsQuestionsAdapter defects(String type) {
        DefectsQuestionsAdapter adapter = new DefectsQuestionsAdapter(activity, items("A", "B", "C"), type);
        // The defects listener's key is the item id, so expected values here carry the "id-"
        // prefix.
        adapter.setClickListnerForDefects((ids, state, id, t) -> report(ids, state, id));
        return adapter;
    }

    @Test
    public void accessoryCheckBoxesKeepOneEntryPerCheckedRowThroughRedrawsAndRecycling() {
        AccessoriesQuestionAdapter adapter = accessories("1");
        View a = adapter.getView(0, null, null);
        View b = adapter.getView(1, null, null);
        a.findViewById(R.id.CardViewName).performClick();
        // Two redraws of the same checked row must not add A twice: the list stays ["A"], not
        // ["A", "A"].
        adapter.getView(0, a, null);
        adapter.getView(0, a, null);
        assertEquals(Collections.singletonList("A"), reported);
        // The checked row's view now draws the unchecked C: nothing is said of A.
        adapter.getView(2, a, null);
        assertEquals("true", status.get("A"));
        // A tap on B's box itself outlives a redraw; unticking it drops B from the list.
        box(b, R.id.CheckBoxAccesories).performClick();
        adapter.getView(1, b, null);
        assertTrue(box(b, R.id.CheckBoxAccesories).isChecked());
        assertEquals("true", status.get("B"));
        box(b, R.id.CheckBoxAccesories).performClick();
        assertEquals(Collections.singletonList("A"), reported);
        // Unticked by its card, A leaves the list on the redraw.
        View again = adapter.getView(0, null, null);
        again.findViewById(R.id.CardViewName).performClick();
        adapter.getView(0, again, null);
        assertEquals(Collections.emptyList(), reported);
    }

    @Test
    public void anAccessoryRadioHoldsOneNameAndUnticksTheFirstRow() {
        AccessoriesQuestionAdapter adapter = accessories("0");
        View a = adapter.getView(0, null, null);
        View b = adapter.getView(1, null, null);
        View c = adapter.getView(2, null, null);
        // Row A's radio is ticked before anything is clicked.
        assertTrue(box(a, R.id.RadioButtonAccessories).isChecked());
        b.findViewById(R.id.RadioButtonAccessories).performClick();
        // A's button is read from its own view, which getView has not redrawn since the click on
        // B.
        assertFalse(box(a, R.id.RadioButtonAccessories).isChecked());
        c.findViewById(R.id.RadioButtonAccessories).performClick();
        // After C is chosen, the list holds C alone, not B and C.
        assertEquals(Collections.singletonList("C"), reported);
    }

    @Test
    public void defectCheckBoxesKeepOneEntryPerCheckedRowThroughRedrawsAndRecycling() {
        // The same steps as the accessory check box test, with each key and list entry as an id.
        DefectsQuestionsAdapter adapter = defects("1");
        View a = adapter.getView(0, null, null);
        View b = adapter.getView(1, null, null);
        a.findViewById(R.id.CardViewDefects).performClick();
        adapter.getView(0, a, null);
        adapter.getView(0, a, null);
        assertEquals(Collections.singletonList("id-A"), reported);
        adapter.getView(2, a, null);
        assertEquals("true", status.get("id-A"));
        box(b, R.id.CheckBoxDefects).performClick();
        adapter.getView(1, b, null);
        assertTrue(box(b, R.id.CheckBoxDefects).isChecked());
        assertEquals("true", status.get("id-B"));
        box(b, R.id.CheckBoxDefects).performClick();
        assertEquals(Collections.singletonList("id-A"), reported);
        // Unticked by its card, A leaves the list on the redraw.
        View again = adapter.getView(0, null, null);
        again.findViewById(R.id.CardViewDefects).performClick();
        adapter.getView(0, again, null);
        assertEquals(Collections.emptyList(), reported);
    }

    @Test
    public void aDefectRadioHoldsOneIdAndUnticksTheFirstRow() {
        DefectsQuestionsAdapter adapter = defects("0");
        View a = adapter.getView(0, null, null);
        View b = adapter.getView(1, null, null);
        View c = adapter.getView(2, null, null);
        b.findViewById(R.id.RadionbuttonDefects).performClick();
        assertFalse(box(a, R.id.RadionbuttonDefects).isChecked());
        c.findViewById(R.id.RadionbuttonDefects).performClick();
        assertEquals(Collections.singletonList("id-C"), reported);
    }

    @Test
    public void oldAgeCheckBoxesFollowTheirAnswersAndTheCardTicksTheBox() {
        // Kept in a variable so the end of the test can read A's selected flag on the pojo itself.
        ArrayList<ProductDetails_Pojo> answers = items("A", "B", "C");
        OldageQuestionAdapter adapter = new OldageQuestionAdapter(activity, answers, "1");
        // Only the state per id is recorded; this listener hands over a pojo, not a list.
        adapter.setClickListnerForOldage((pojo, state, id, t) -> status.put(id, state));
        View a = adapter.getView(0, null, null);
        box(a, R.id.CheckBoxOldage).performClick();
        // A's ticked view is redrawn as B: the box must show B's unticked answer, and a fresh view
        // of A must still be ticked.
        adapter.getView(1, a, null);
        assertFalse(box(a, R.id.CheckBoxOldage).isChecked());
        assertTrue(box(adapter.getView(0, null, null), R.id.CheckBoxOldage).isChecked());
        // A card tap ticks its own box and leaves A chosen.
        View c = adapter.getView(2, null, null);
        c.findViewById(R.id.CardViewName).performClick();
        assertTrue(box(c, R.id.CheckBoxOldage).isChecked());
        assertTrue(answers.get(0).getSelected());
        assertEquals("true", status.get("id-C"));
    }

    @Test
    public void outlookCheckBoxesFollowTheirAnswersAndTheRadioHoldsOneId() {
        OutLookQuestionAdapter adapter = new OutLookQuestionAdapter(activity, items("A", "B", "C"), "1");
        adapter.setClickListnerForOutlook((list, state, id, t) -> report(list, state, id));
        View a = adapter.getView(0, null, null);
        box(a, R.id.CheckBoxOutlook).performClick();
        adapter.getView(1, a, null);
        assertFalse(box(a, R.id.CheckBoxOutlook).isChecked());
        assertTrue(box(adapter.getView(0, null, null), R.id.CheckBoxOutlook).isChecked());
        View b = adapter.getView(1, null, null);
        // Ticking and then unticking B leaves only id-A in the list.
        box(b, R.id.CheckBoxOutlook).performClick();
        box(b, R.id.CheckBoxOutlook).performClick();
        assertEquals(Collections.singletonList("id-A"), reported);
        // The card ticks its own box and keeps A.
        b.findViewById(R.id.CardViewName).performClick();
        assertTrue(box(b, R.id.CheckBoxOutlook).isChecked());
        assertEquals(Arrays.asList("id-A", "id-B"), reported);

        // With "0", a card tap replaces the choice: A's card and then B's leave only id-B, and C's
        // radio then leaves only id-C.
        OutLookQuestionAdapter single = new OutLookQuestionAdapter(activity, items("A", "B", "C"), "0");
        single.setClickListnerForOutlook((list, state, id, t) -> report(list, state, id));
        single.getView(0, null, null).findViewById(R.id.CardViewName).performClick();
        single.getView(1, null, null).findViewById(R.id.CardViewName).performClick();
        assertEquals(Collections.singletonList("id-B"), reported);
        single.getView(2, null, null).findViewById(R.id.RadioButtonOutlook).performClick();
        assertEquals(Collections.singletonList("id-C"), reported);
    }

    @Test
    public void aSortPickedUnderABlankPreviousSortStaysPickedAfterTheRedraw() {
        // The last argument is the previously chosen sort. Blank means none, the case where the
        // new pick must still stand after both rows are redrawn.
        SortAdapter adapter = new SortAdapter(activity, new ArrayList<>(Arrays.asList("Popular", "A-Z", "Z-A")), "");
        adapter.setCustomButtonListner(sort -> status.put("sort", sort));
        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);
        second.findViewById(R.id.relativeLayout).performClick();
        adapter.getView(0, first, null);
        adapter.getView(1, second, null);
        // The adapter's own index and both rows' buttons agree: row 1, A-Z, is the only one
        // ticked.
        assertEquals(1, adapter.getItemSelected());
        assertTrue(box(second, R.id.RadioButton).isChecked());
        assertFalse(box(first, R.id.RadioButton).isChecked());
        assertEquals("A-Z", status.get("sort"));
    }
}
