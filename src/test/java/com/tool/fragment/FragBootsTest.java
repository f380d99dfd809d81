/*
 * Drives the boost button on MainActivity under Robolectric with a faked Wi-Fi signal strength.
 * The main looper runs on virtual time, and the gauge's value is read back from what it draws.
 * start must run first in every test, since it sets the activity and button fields that the other
 * helpers use. boost does a whole run in one call: tap, wait, read.
 */
package com.tool.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.tool.hotspotwifi.MainActivity;
import com.tool.hotspotwifi.R;
import com.tool.view.GaugeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/** The boost screen, page 1 of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FragBootsTest {
    private MainActivity activity;
    private CircularProgressButton button;

    private void start(int rssi) {
        // setup takes the activity through create, start and resume, so both pager pages and their
        // views exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        // The RSSI is set on the WifiManager's connection info after setup, before any tap.
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        button = activity.findViewById(R.id.btnBootsIt);
    }

    /**
     * Runs the main looper until the clock reads time. The button's animations run to their end
     * in one go and move the clock with them, so times are counted from a fixed point.
     */
    private void idleUntil(long time) {
        // A time already passed gives a wait of zero, which still runs the tasks that are due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, time - SystemClock.elapsedRealtime())));
    }

    /** The value that the gauge draws. */
    private int gauge() {
        // A 200 by 200 bitmap gives the gauge a size to draw into, since it has not been laid out
        // here.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.mGaugeView).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // GaugeView draws its rounded value as the last text, after the arc and the needle, so the
        // last text event holds the score.
        return Integer.parseInt(drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
    }

    private int boost(int rssi) {
        start(rssi);
        long tap = SystemClock.elapsedRealtime();
        button.performClick();
        // 2100 ms lies just past the two-second run that
        // boostSpinsForTwoSecondsThenScoresTheSignal pins down.
        idleUntil(tap + 2100);
        return gauge();
    }

    @Test
    public void withoutANetworkBoostOnlyToasts() {
        start(-60);
        // Removing the active network makes the connection check fail, so the tap shows the toast
        // and leaves the progress and the gauge at 0, even 3 s later.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        long tap = SystemClock.elapsedRealtime();
        button.performClick();
        assertEquals(activity.getString(R.string.notify_network), ShadowToast.getTextOfLatestToast());
        idleUntil(tap + 3000);
        assertEquals(0, button.getProgress());
        assertEquals(0, gauge());
    }

    @Test
    public void boostSpinsForTwoSecondsThenScoresTheSignal() {
        start(-60);
        long tap = SystemClock.elapsedRealtime();
        button.performClick();
        // 50 is the spinning state, set at once on the tap and held until the run ends.
        assertEquals(50, button.getProgress());
        idleUntil(tap + 1900);
        assertEquals(50, button.getProgress());
        idleUntil(tap + 2100);
        assertEquals(100, button.getProgress());
        // An RSSI of -60 scores 89.
        assertEquals(89, gauge());
    }

    @Test
    public void theScoreIsTheLevelCappedAt100AndNeverZero() {
        assertEquals(100, boost(-40));
        assertEquals(78, boost(-65));
        int low = boost(-100);
        // For -100 the test checks only that the score falls between 5 and 9, not an exact value.
        assertTrue(low >= 5 && low <= 9);
    }

    @Test
    public void tappedWhenDoneItAsksAndYesBoostsAgain() {
        assertEquals(89, boost(-60));
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Boots Wifi?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        long tap = SystemClock.elapsedRealtime();
        // The negative button declines, so the finished state of 100 and 89 stays as it was.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(tap + 3000);
        assertEquals(100, button.getProgress());
        assertEquals(89, gauge());

        button.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap = SystemClock.elapsedRealtime();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wait of zero runs only what the positive button has already posted, so this shows the
        // state right at the start of the new run.
        idleUntil(tap);
        assertEquals(50, button.getProgress());
        // A new run puts the gauge back to 0 until it ends.
        assertEquals(0, gauge());
        // A run of 2 s would be over by now, one of 2.5 s not yet.
        idleUntil(tap + 2250);
        assertEquals(50, button.getProgress());
        idleUntil(tap + 2600);
        assertEquals(100, button.getProgress());
        assertEquals(89, gauge());
    }
}
