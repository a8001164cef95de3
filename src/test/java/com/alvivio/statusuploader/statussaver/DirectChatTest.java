/*
 * Checks the direct message screen. A phone number and a message, with the chosen app installed,
 * start an ACTION_VIEW intent to a chat link; empty fields or a missing app stop it earlier. The
 * @Before method builds a fresh activity for each test and keeps its two input fields, and send()
 * fills them and clicks send.
 */
package com.alvivio.statusuploader.statussaver;

import static com.alvivio.statusuploader.statussaver.TestSupport.dialogWith;
import static com.alvivio.statusuploader.statussaver.TestSupport.install;
import static com.alvivio.statusuploader.statussaver.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Direct chat: a number and a message open the chosen app's chat link.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {
    private DirectMessageActivity activity;
    private EditText phone, message;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(DirectMessageActivity.class).setup().get();
        phone = activity.findViewById(R.id.text);
        message = activity.findViewById(R.id.message);
    }

    /**
     * Fills both fields and clicks send. An empty string leaves that field blank for the
     * validation checks.
     */
    private void send(String number, String text) {
        phone.setText(number);
        message.setText(text);
        activity.findViewById(R.id.sendbtn).performClick();
    }

    @Test
    public void directChat() throws Exception {
        install("com.whatsapp");
        phone.setText("7700900123");
        // Typing a number hides the phone hint (INVISIBLE, not GONE); after a successful send both
        // fields are cleared and the hint is visible again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvHintPhone).getVisibility());
        send("7700900123", "hi & bye");
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The number 7700900123 goes out as 447700900123, so a 44 prefix is added. The message is
        // percent-encoded: each space becomes %20 and the ampersand %26, so it cannot split the
        // query.
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=hi%20%26%20bye", chat.getDataString());
        assertEquals("", phone.getText().toString());
        assertEquals("", message.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvHintPhone).getVisibility());
    }

    @Test
    public void emptyFieldsAreMarked() {
        // Sending with an empty message puts error texts on both fields and starts nothing.
        send("7700900123", "");
        assertEquals("Please enter the phone no.", phone.getError().toString());
        assertEquals("Please enter your message", message.getError().toString());
        assertNull(nextStarted());
    }

    @Test
    public void missingAppShowsNotInstalled() {
        // No app package is installed here, so sending shows the not-installed dialog (found by
        // textView26) and starts nothing.
        send("7700900123", "hello");
        assertNotNull(dialogWith(R.id.textView26));
        assertNull(nextStarted());
    }

    @Test
    public void businessChat() throws Exception {
        // With only the business package installed and b_whatsapp checked, the same form of link
        // is started; the link itself does not name either app.
        install("com.whatsapp.w4b");
        ((RadioButton) activity.findViewById(R.id.b_whatsapp)).setChecked(true);
        send("7700900123", "hello");
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=hello", nextStarted().getDataString());
    }

    @Test
    public void resetAndBack() {
        phone.setText("123");
        message.setText("hello");
        // Reset empties both fields, and back starts MainAppActivity.
        activity.findViewById(R.id.btn_reset).performClick();
        assertEquals("", phone.getText().toString());
        assertEquals("", message.getText().toString());
        activity.onBackPressed();
        assertEquals(MainAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
