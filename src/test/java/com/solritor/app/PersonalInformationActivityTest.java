/*
 * Robolectric tests drive PersonalInformationActivity through its booking form and the image popup
 * that follows, checking what reaches the StubServer from AppTestSupport. setUp asks the server's
 * getAmount endpoint for a quote, reads its order_id and starts the activity with that id and
 * category c1. The helpers type, pickCity, pickDate and select fill one field each and idle the
 * main looper, so posted work has run before a test asserts. atHour changes the JVM-wide default
 * time zone to fix the local hour the slot logic reads, and restoreZone puts the zone back after
 * every test. book() fills a complete valid form and returns the confirmation popup, which the
 * upload tests start from.
 */
package com.solritor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solritor.AppTestSupport;
import com.solritor.Pojo.CityPojo;
import com.solritor.R;
import com.solritor.service.ApiClient;
import com.solritor.service.ApiInterface;
import com.solritor.stub.StubServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/** Booking the pickup and uploading the device photos, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
    /**
     * Expected slot labels in spinner order from position 1; at hour 13 position 2 is the evening
     * slot and sends code 3, its place in this full list counted from 1, so codes follow this list
     * and not the shortened spinner.
     */
    private static final String[] SLOTS = {"Morning slot(9:00am to 12:00pm)",
            "Afternoon slot(12oclock to 3pm)", "Evening slot(3pm to 7pm)"};
    /**
     * Its bookings() and uploadedImages() record what the activity posted, and the tests read them
     * back.
     */
    private StubServer server;
    /**
     * The order_id from the getAmount quote; the activity receives it as ORDER_ID, and bookings
     * are matched against it.
     */
    private String orderId;
    private PersonalInformationActivity activity;
    /**
     * Captured when JUnit builds the test instance, before any atHour call, so restoreZone puts
     * back the zone the test started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // The order the quote screen hands on is one priced by the server's getamount.
        String quote = ApiClient.getClient().create(ApiInterface.class)
                .getAmount("p1", "", "", "Yes", "", null, null, null, null, null).execute().body().string();
        // The quote body is JSON and the id sits under data.order_id; a missing key makes
        // getJSONObject or getString throw and setUp fails.
        orderId = new JSONObject(quote).getJSONObject("data").getString("order_id");
        // setup() runs the activity through create, start and resume, so its views exist before
        // the first helper looks them up.
        activity = Robolectric.buildActivity(PersonalInformationActivity.class, new Intent()
                .putExtra("ORDER_ID", orderId).putExtra("CATEGORY_ID", "c1")).setup().get();
    }

    @After
    public void restoreZone() {
        // Without this, a zone left by atHour would carry into later tests, which also read
        // Calendar.getInstance().
        TimeZone.setDefault(zone);
    }

    /** Shifts the default time zone, which Calendar.getInstance() reads, so the local hour is the given one. */
    private static void atHour(int hour) {
        // Reads the current UTC hour, which the offset below is measured from.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset = ((hour - utc + 36) % 24 - 12) hours, in -12..+11; +36 keeps the operand
        // positive. With utc 10 and hour 7: (7-10+36)%24 = 9, 9-12 = -3, and 10-3 = 7. With utc 2
        // and hour 21 the offset is -5, so the local date falls on the day before UTC.
        TimeZone.setDefault(new SimpleTimeZone(((hour - utc + 36) % 24 - 12) * 3_600_000, "shifted"));
    }

    private static Dialog latest() {
        // Robolectric's record of the most recent dialog created; the helpers use it to reach the
        // city list, alerts and the popup.
        return ShadowDialog.getLatestDialog();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void pickCity(int position) {
        activity.findViewById(R.id.TvCities).performClick();
        // The city list may fill after the click, so this waits until the latest dialog holds
        // ListViewCity before clicking a row.
        AppTestSupport.waitUntil(() -> latest().findViewById(R.id.ListViewCity) != null);
        ((ListView) latest().findViewById(R.id.ListViewCity)).performItemClick(null, position, position);
    }

    private DatePickerDialog openDatePicker() {
        activity.findViewById(R.id.Tvpickupdate).performClick();
        // Idling lets the picker's fragment transaction commit, so findFragmentByTag can find it.
        shadowOf(getMainLooper()).idle();
        return (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
    }

    /** Taps the day in the open picker and its OK button. */
    private void pickDate(Calendar day) {
        DatePickerDialog picker = openDatePicker();
        // Calendar.MONTH counts from zero and is passed unchanged.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // Runs the date-set callback and the slot refresh before the caller reads the slots or the
        // date text.
        shadowOf(getMainLooper()).idle();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // The spinner delivers its selection through the looper; the 100 ms idle lets that
        // callback set the activity's fields.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private List<String> slots() {
        Spinner spinner = activity.findViewById(R.id.spPickupSchedule);
        List<String> items = new ArrayList<>();
        // Starts at 1 and so leaves out position 0; the result holds only the entries after it,
        // which the tests compare with SLOTS.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) items.add((String) spinner.getAdapter().getItem(i));
        return items;
    }

    /** The slots still ahead today, by the hour the code reads. */
    private static List<String> slotsLeftToday() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Start index by hour: below 12 gives 0 (all three), 12 to 14 gives 1, 15 to 19 gives 2,
        // 20 or later gives 3, an empty subList(3, 3). At hour 16 only the evening slot is left.
        return Arrays.asList(SLOTS).subList(hour < 12 ? 0 : hour < 15 ? 1 : hour < 20 ? 2 : 3, 3);
    }

    /** The first day after today that falls on the given day of the week. */
    private static Calendar next(int dayOfWeek) {
        Calendar day = Calendar.getInstance();
        // The do-while steps at least one day, so today never qualifies; called on a Monday with
        // MONDAY it returns the Monday a week later.
        do day.add(Calendar.DAY_OF_YEAR, 1); while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
        return day;
    }

    private String submitAlert() {
        activity.findViewById(R.id.BtnSubmit).performClick();
        // Reads the message of whichever dialog submit opened last; validation alerts use the
        // custom_dialog_library layout.
        return text(latest(), R.id.custom_dialog_library_message_textview);
    }

    private void assertAlert(int message) {
        assertEquals(activity.getString(message), submitAlert());
    }

    /** Fills the whole form (city Riverton, spot cash, the last slot of the day) and submits it. */
    private Dialog book() {
        type(R.id.EditName, "Asha Rao");
        type(R.id.EditEmail, "asha.rao@mail.example");
        type(R.id.EditAddress, "12 Mill Road");
        type(R.id.EditPinCode, "560001");
        type(R.id.EditMobilePhome, "9876543210");
        type(R.id.EditAlternateNumber, "9123456780");
        // Position 0 of this category's cities is Riverton, which the booking test expects as
        // city_name.
        pickCity(0);
        // Today while a slot is left and it is no Sunday, else the next Monday.
        Calendar today = Calendar.getInstance();
        // Today is used only while a slot remains and it is not Sunday; else the next Monday,
        // which has all three slots.
        boolean useToday = !slotsLeftToday().isEmpty() && today.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
        pickDate(useToday ? today : next(Calendar.MONDAY));
        // Payment position 1 is sent as payment_options "1".
        select(R.id.Sp_payment_options, 1);
        // slots() leaves out position 0, so its size is the last spinner position, the evening
        // slot, sent as pickup_schedule "3".
        select(R.id.spPickupSchedule, slots().size());
        activity.findViewById(R.id.BtnSubmit).performClick();
        // Waits for the popup that carries TXT_customer_support_no, shown once the booking call
        // has returned.
        AppTestSupport.waitUntil(() -> latest().findViewById(R.id.TXT_customer_support_no) != null);
        return latest();
    }

    @Test
    public void theCityFieldListsTheCategorysCitiesAndAPickFillsIt() {
        // Position 1 is Lakeside, and the assertions below read the list from the dialog still
        // reachable by latest().
        pickCity(1);
        ListView list = latest().findViewById(R.id.ListViewCity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Riverton", ((CityPojo) list.getAdapter().getItem(0)).getCity_name());
        assertEquals("Lakeside", ((TextView) activity.findViewById(R.id.TvCities)).getText().toString());
        // Picking a city dismisses the list dialog.
        assertFalse(latest().isShowing());
    }

    @Test
    public void theDatePickerHasSundaysOffAndAPickedDateSetsTheSlots() {
        DatePickerDialog picker = openDatePicker();
        Calendar sunday = next(Calendar.SUNDAY);
        // isOutOfRange reports the picker's disabled days; the next Sunday must be disabled and
        // the next Monday enabled.
        assertTrue(picker.isOutOfRange(sunday.get(Calendar.YEAR), sunday.get(Calendar.MONTH), sunday.get(Calendar.DAY_OF_MONTH)));
        Calendar monday = next(Calendar.MONDAY);
        assertFalse(picker.isOutOfRange(monday.get(Calendar.YEAR), monday.get(Calendar.MONTH), monday.get(Calendar.DAY_OF_MONTH)));
        // Closes this picker; pickDate opens a fresh one.
        picker.dismiss();

        pickDate(monday);
        assertEquals(Arrays.asList(SLOTS), slots());
        // The date field shows day-month-year unpadded, with the month plus one because
        // Calendar.MONTH counts from zero.
        assertEquals(monday.get(Calendar.DAY_OF_MONTH) + "-" + (monday.get(Calendar.MONTH) + 1) + "-" + monday.get(Calendar.YEAR),
                ((TextView) activity.findViewById(R.id.Tvpickupdate)).getText().toString());
        // Today's slots depend on the real hour, so the expectation comes from slotsLeftToday for
        // the same hour.
        pickDate(Calendar.getInstance());
        assertEquals(slotsLeftToday(), slots());
    }

    @Test
    public void todayOffersTheSlotsStillAheadAndEachSendsItsOwnCode() {
        // At local 7 every slot is still ahead.
        atHour(7);
        pickDate(Calendar.getInstance());
        assertEquals(Arrays.asList(SLOTS), slots());
        // At 21 no slot is left, so only position 0 stays in the spinner.
        atHour(21);
        pickDate(Calendar.getInstance());
        assertEquals(Arrays.asList(), slots());
        atHour(13);
        // A Monday in the future offers all three slots regardless of the hour.
        pickDate(next(Calendar.MONDAY));
        // Picks the morning slot, position 1 of the full list.
        select(R.id.spPickupSchedule, 1);
        pickDate(Calendar.getInstance());
        assertEquals(Arrays.asList(SLOTS).subList(1, 3), slots());
        // The morning picked for Monday is no choice for today.
        assertEquals("", activity.StrPickupSchedule);
        // After the morning slot is removed at 13, position 2 is the evening slot, whose code is
        // 3.
        select(R.id.spPickupSchedule, 2);
        assertEquals("3", activity.StrPickupSchedule);
    }

    @Test
    public void eachEmptyOrWrongFieldShowsItsOwnAlertInOrder() {
        // Each alert names the first field still failing, so the order of these steps follows the
        // order of the activity's checks.
        assertAlert(R.string.enter_your_name);
        type(R.id.EditName, "Asha Rao");
        assertAlert(R.string.enter_your_email);
        // An address with no dot after the @ is rejected as invalid.
        type(R.id.EditEmail, "asha.rao@mail");
        assertAlert(R.string.enter_valid_email_address);
        type(R.id.EditEmail, "asha.rao@mail.example");
        assertAlert(R.string.enter_your_address);
        type(R.id.EditAddress, "12 Mill Road");
        assertAlert(R.string.enter_your_city);
        pickCity(0);
        assertAlert(R.string.enter_your_pincode);
        type(R.id.EditPinCode, "560001");
        assertAlert(R.string.select_your_date);
        pickDate(next(Calendar.MONDAY));
        assertAlert(R.string.select_payment_options);
        select(R.id.Sp_payment_options, 2);
        assertAlert(R.string.enter_your_phone_num);
        // Five digits fail with the same message as an empty phone field.
        type(R.id.EditMobilePhome, "98765");
        assertAlert(R.string.enter_your_phone_num);
        type(R.id.EditMobilePhome, "9876543210");
        assertAlert(R.string.enter_alternate_num);
        // Nine digits fail the alternate number check.
        type(R.id.EditAlternateNumber, "912345678");
        assertAlert(R.string.enter_alternate_num);
        type(R.id.EditAlternateNumber, "9123456780");
        assertAlert(R.string.select_pickup_schedule);
        // No booking with this order id reached the server.
        assertTrue(server.bookings().stream().noneMatch(b -> orderId.equals(b.get("order_id"))));
    }

    @Test
    public void aCompleteFormBooksTheOrderAndShowsTheServersContactNumber() {
        Dialog popup = book();
        // The admin number comes from the booking response.
        assertEquals("Admin No :9000000001", text(popup, R.id.TXT_customer_support_no));
        // The newest booking is the one book() just made.
        Map<String, String> booking = server.bookings().get(server.bookings().size() - 1);
        assertEquals(orderId, booking.get("order_id"));
        assertEquals("ct1", booking.get("city_id"));
        assertEquals("Riverton", booking.get("city_name"));
        assertEquals("1", booking.get("payment_options"));
        assertEquals("3", booking.get("pickup_schedule"));
        assertEquals("9123456780", booking.get("alternate_number"));
    }

    /** Writes a small real JPEG, as a camera or the gallery would hand over. */
    private static void writeJpeg(OutputStream out) throws Exception {
        // A 40 by 30 black RGB image encoded with ImageIO's JPEG writer; the stream is closed
        // here, as both callers pass a freshly opened one.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
    }

    /** Taps an image field and the option of the chooser; returns the intent the picker started. */
    private ShadowActivity.IntentForResult choose(Dialog popup, int field, int option) {
        popup.findViewById(field).performClick();
        // The image field opens an AlertDialog chooser; option 0 starts the camera and 1 the
        // gallery.
        AlertDialog chooser = (AlertDialog) latest();
        chooser.getListView().performItemClick(null, option, option);
        shadowOf(getMainLooper()).idle();
        // The started intent is consumed here so receiveResult can be matched with it.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void frontAndBackImagesFromCameraAndGalleryAreUploaded() throws Exception {
        // Both permissions are granted, so tapping an image field opens the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        Dialog popup = book();
        // The images are stored under the user id the booking returned, so uploadedImages is read
        // with it.
        String userId = server.bookings().get(server.bookings().size() - 1).get("user_id");

        Intent camera = choose(popup, R.id.TXT_front_img, 0).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes into the EXTRA_OUTPUT uri the activity supplied, as a camera would, before the
        // result arrives with no data.
        writeJpeg(activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(text(popup, R.id.TXT_front_img).endsWith(".jpg"));

        Intent gallery = choose(popup, R.id.TXt_view_back_img, 1).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(activity.getCacheDir(), "back.jpg");
        writeJpeg(new FileOutputStream(picked));
        // The gallery result carries the file uri as its data, and the field shows that file's
        // name.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("back.jpg", text(popup, R.id.TXt_view_back_img));

        popup.findViewById(R.id.BTN_Submit).performClick();
        // Waits for the message dialog shown when the upload call returns.
        AppTestSupport.waitUntil(() -> latest().findViewById(R.id.custom_dialog_library_message_textview) != null);
        assertEquals("Success", text(latest(), R.id.custom_dialog_library_message_textview));
        List<byte[]> images = server.uploadedImages(userId);
        assertEquals(2, images.size());
        // Checks the first two bytes against the JPEG start marker, so the front image arrived as
        // JPEG bytes.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(images.get(0), 2));
        // Confirming the success message starts HomePageActivity.
        latest().findViewById(R.id.btn_custom_dialog_library_ok_button).performClick();
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheCameraPermissionNoPickerOpens() {
        // Only the media permission is granted, so the camera permission is still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Dialog popup = book();
        popup.findViewById(R.id.TXT_front_img).performClick();
        shadowOf(getMainLooper()).idle();
        // No chooser opened; the popup is still the latest dialog, and the activity asked for
        // CAMERA.
        assertSame(popup, latest());
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
