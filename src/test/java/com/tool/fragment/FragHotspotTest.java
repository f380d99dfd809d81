/*
 * Drives the hotspot page of MainActivity under Robolectric, checking its fields against the
 * values stored through SaveShare, its input checks, the open panel, the client-count badge and
 * how it closes. Client scans run on a real background thread and post back to the main looper, so
 * waitFor mixes real sleeps with looper idling. The polling tests open the hotspot and let one
 * poll finish. Then they reset the badge and check that nothing changes it any more.
 */
package com.tool.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tool.hotspotwifi.MainActivity;
import com.tool.hotspotwifi.R;
import com.tool.ultils.SaveShare;
import com.tool.view.RippleBackground;
import com.tool.wifihotspotutils.ClientScanResult;
import com.tool.wifihotspotutils.FinishScanListener;
import com.tool.wifihotspotutils.WifiApManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The hotspot screen, page 0 of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FragHotspotTest {
    /**
     * The input type that the password field has while cbShowPass is checked.
     */
    private static final int MASKED = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
    /**
     * SaveShare values are read and written through the application context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can move the same activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Each call builds a new activity, so the stored settings are read again.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Runs the main looper until done holds or two seconds pass, for work from other threads. */
    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 10 ms sleep, about two seconds of real time, idling the main
        // looper after each so that posted scan results get delivered.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Checks once more at the end, so the result is false only if the condition never held.
        return done.call();
    }

    private void open(String name, String pass) {
        ((EditText) view(R.id.idNameHots)).setText(name);
        ((EditText) view(R.id.idPassHots)).setText(pass);
        view(R.id.btnOpenHots).performClick();
    }

    /** Opens the hotspot and lets the first poll run, so the next one waits on the second handler. */
    private TextView openAndPollOnce() throws Exception {
        // The 300 ms of virtual time start the first poll, the 200 ms real sleep gives its scan
        // thread time to read, and the last idle delivers its result.
        start();
        open("Cafe", "12345678");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        return view(R.id.foundDevice);
    }

    /** Any poll still running would hide the badge again or give it a count. */
    private void assertNoPollTouches(final TextView badge) throws Exception {
        // The badge is set visible and empty, the state that any delivered scan would change.
        badge.setVisibility(View.VISIBLE);
        badge.setText("");
        // Three virtual seconds would start more polls if any were still scheduled, and waitFor
        // then allows up to two real seconds for their threads.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(waitFor(() -> badge.getVisibility() != View.VISIBLE || badge.getText().length() > 0));
    }

    @Test
    public void showsTheDefaultsThenTheStoredSettings() {
        start();
        // These defaults come from a fresh application, since Robolectric gives each test its own,
        // with no stored settings.
        assertEquals("SmartWifi", text(R.id.idNameHots));
        assertEquals("12345678", text(R.id.idPassHots));
        assertFalse(((SwitchButton) view(R.id.cbSetPass)).isChecked());
        assertEquals(View.GONE, view(R.id.llPass).getVisibility());
        // An unmasked password field is plain TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) view(R.id.idPassHots)).getInputType());

        // All four settings are stored before the second start so that the new fragment reads
        // them.
        SaveShare.addNameHotsPot(app, "Home");
        SaveShare.addPassHotsPot(app, "secret99");
        SaveShare.addSetPass(app, true);
        SaveShare.addCheckShowPass(app, true);
        start();
        assertEquals("Home", text(R.id.idNameHots));
        assertEquals("secret99", text(R.id.idPassHots));
        assertTrue(((SwitchButton) view(R.id.cbSetPass)).isChecked());
        assertEquals(View.VISIBLE, view(R.id.llPass).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.llCheckPass).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_nunber_pass).getVisibility());
        assertTrue(((CheckBox) view(R.id.cbShowPass)).isChecked());
        // The stored show-password flag gives the masked type, which is the opposite of what the
        // name suggests.
        assertEquals(MASKED, ((EditText) view(R.id.idPassHots)).getInputType());
    }

    @Test
    public void theSwitchShowsThePasswordAndTheBoxMasksIt() {
        start();
        ((SwitchButton) view(R.id.cbSetPass)).setChecked(true);
        assertEquals(View.VISIBLE, view(R.id.llPass).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_nunber_pass).getVisibility());
        // Switching the password on is saved at once through SaveShare.
        assertTrue(SaveShare.getSetPass(app));
        ((SwitchButton) view(R.id.cbSetPass)).setChecked(false);
        assertEquals(View.GONE, view(R.id.llCheckPass).getVisibility());
        assertFalse(SaveShare.getSetPass(app));

        // A click on the box both masks the field and stores the flag, and a second click reverses
        // both.
        view(R.id.cbShowPass).performClick();
        assertEquals(MASKED, ((EditText) view(R.id.idPassHots)).getInputType());
        assertTrue(SaveShare.getCheckShowPass(app));
        view(R.id.cbShowPass).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) view(R.id.idPassHots)).getInputType());
        assertFalse(SaveShare.getCheckShowPass(app));
    }

    @Test
    public void openRefusesAnEmptyNameAndAShortPasswordThenOpens() {
        start();
        // An empty name is refused with the please_enter_name toast.
        open("", "12345678");
        assertEquals(activity.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        ((SwitchButton) view(R.id.cbSetPass)).setChecked(true);
        // With the password switched on, " 1234567 " is refused: trimmed, it has only 7
        // characters.
        open("Cafe", " 1234567 ");
        assertEquals(activity.getString(R.string.notify_pass), ShadowToast.getTextOfLatestToast());
        // After a refused open the open panel stays hidden.
        assertEquals(View.GONE, view(R.id.llHotsPotOpen).getVisibility());

        // Name and password are trimmed before they are stored and shown, so " Cafe " becomes
        // "Cafe".
        open(" Cafe ", " longpass ");
        assertEquals("Cafe", SaveShare.getNameHotsPot(app));
        assertEquals("longpass", SaveShare.getPassHotsPot(app));
        assertTrue(SaveShare.getOpenHots(app));
        assertEquals(View.VISIBLE, view(R.id.llHotsPotOpen).getVisibility());
        assertEquals("Cafe", text(R.id.tvNameHotsOpen));
        assertEquals("longpass", text(R.id.tvPassHotsOpen));
        // The ripple behind the open panel is started by a successful open.
        assertTrue(((RippleBackground) view(R.id.vRipple)).isRippleAnimationRunning());

        ((SwitchButton) view(R.id.cbSetPass)).setChecked(false);
        open("Cafe", "");
        // With the password switched off, an empty password is accepted and shown as "No pass".
        assertEquals("No pass", text(R.id.tvPassHotsOpen));
    }

    @Test
    public void theBadgeCountsTheClientsThatAScanDelivers() throws Exception {
        start();
        final ArrayList<ArrayList<ClientScanResult>> delivered = new ArrayList<>();
        // Runs one scan directly to learn the expected count, since WifiApManager reads
        // /proc/net/arp from the file system of the machine that runs the test.
        new WifiApManager(activity).getClientList(false, new FinishScanListener() {
            @Override
            public void onFinishScan(ArrayList<ClientScanResult> clients) {
                delivered.add(clients);
            }
        });
        // The scan posts its list to the main looper, so waitFor has to idle it before the list
        // arrives.
        assertTrue(waitFor(() -> !delivered.isEmpty()));
        // With the file missing or unreadable the list is empty, and the test takes the branch for
        // 0 clients.
        final int clients = delivered.get(0).size();

        open("Cafe", "12345678");
        final TextView badge = view(R.id.foundDevice);
        // With no clients the scan hides the badge, so it is shown first to see that happen.
        if (clients == 0)
            badge.setVisibility(View.VISIBLE);
        // 300 ms of virtual time are enough for the page's first poll to start its scan.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        if (clients == 0) {
            assertTrue(waitFor(() -> badge.getVisibility() == View.INVISIBLE));
        } else {
            assertTrue(waitFor(() -> badge.getText().length() > 0));
            assertEquals(View.VISIBLE, badge.getVisibility());
            // The badge shows the client count as plain digits.
            assertEquals(String.valueOf(clients), badge.getText().toString());
        }
    }

    @Test
    public void closeStopsThePollingAndTurnsOff() throws Exception {
        final TextView badge = openAndPollOnce();

        // Close hides the open panel and the badge and stores the hotspot as off.
        view(R.id.btnClose).performClick();
        assertEquals(View.GONE, view(R.id.llHotsPotOpen).getVisibility());
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertFalse(SaveShare.getOpenHots(app));

        assertNoPollTouches(badge);
    }

    @Test
    public void leavingTheScreenWhileOpenStopsThePolling() throws Exception {
        final TextView badge = openAndPollOnce();

        // Leaving the activity through its whole lifecycle must also stop the polling.
        controller.pause().stop().destroy();
        assertNoPollTouches(badge);
    }

    @Test
    public void backLeavesAtOnceWhenClosedAndAsksWhenOpen() {
        start();
        // With the hotspot closed, back finishes the activity without asking.
        view(R.id.llBack).performClick();
        assertTrue(activity.isFinishing());

        start();
        open("Cafe", "12345678");
        view(R.id.llBack).performClick();
        // With the hotspot open, back asks first instead of finishing.
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to turn off Personal Hotspot ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Yes turns the hotspot off; the idle then runs what that posts, and the activity
        // finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
