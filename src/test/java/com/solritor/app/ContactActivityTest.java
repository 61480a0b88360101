package com.solritor.app;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.solritor.AppTestSupport;
import com.solritor.R;
import com.solritor.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contact form, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private StubServer server;
    private ContactActivity activity;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
    }

    @After
    public void pointAppBack() throws Exception {
        AppTestSupport.pointAppAt(server.baseUrl());
    }

    /** Fills the form, sends it and returns the message of the dialog that answers. */
    private String send() {
        int[] ids = {R.id.EditName, R.id.EditAddress, R.id.EditEmail, R.id.EditMobilePhome, R.id.EditMessage};
        // Matches ids by index; every field is filled, so only the server's answer decides which
        // dialog appears.
        String[] values = {"Asha Rao", "Riverton", "asha.rao@mail.example", "9876543210", "Pickup was late"};
        for (int i = 0; i < ids.length; i++) ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        // Cleared before the click so getLatestDialog returns the dialog this send opened, not an
        // earlier one.
        ShadowDialog.reset();
        activity.findViewById(R.id.BtnSubmit).performClick();
        AppTestSupport.awaitReplies();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_library_message_textview))
                .getText().toString();
    }

    @Test
    public void anErrorStatusOrNoServerShowsTheConnectionAlert() throws Exception {
        int stored = server.contactMessages().size();
        // The stand-in answers 404 for calls under a path it doesn't serve.
        AppTestSupport.pointAppAt(server.baseUrl() + "moved/");
        assertEquals(activity.getString(R.string.check_internet_connection), send());
        // Started and stopped at once, this gives an address where nothing is listening.
        StubServer stopped = StubServer.start(0);
        stopped.stop();
        AppTestSupport.pointAppAt(stopped.baseUrl());
        assertEquals(activity.getString(R.string.check_internet_connection), send());
        // Compared with the count taken at the start, this shows that neither failed send stored a
        // message.
        assertEquals(stored, server.contactMessages().size());
    }
}
