/*
 * Drives MainActivity's timer through Robolectric and checks the screen after each step. Every
 * test gets a fresh activity from launch(), with the song registered first. Clicks go through the
 * real buttons, and passSeconds moves the main looper's clock so the count-down's ticks run as if
 * that time had passed. The helpers read the timer text and progress, the visibility of each
 * button and the resource each button's image came from, so every expectation is put in those
 * terms.
 */
package com.alratec.animedoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt before every test, so no state carries over between tests.
     */
    private MainActivity activity;

    @Before
    public void launch() {
        Launch.addSong();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Moves the main looper's clock by that span and runs every task that falls due, so each
     * one-second tick fires here; 0 seconds runs only what is already due.
     */
    private void passSeconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Progress counts seconds gone, not left: "49:50" pairs with 10.
     */
    private void assertShows(String time, int secondsGone) {
        assertEquals(time, activity.timerText.getText().toString());
        assertEquals(secondsGone, activity.timerProgress.getProgress());
    }

    /**
     * Hidden means INVISIBLE, not GONE; a view set to GONE fails this check.
     */
    private void assertShown(View view, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.INVISIBLE, view.getVisibility());
    }

    /**
     * Compares the resource id that the shadow records for the drawable, since a Drawable has no
     * equality of its own to compare.
     */
    private void assertArt(ImageButton button, int drawable) {
        assertEquals(drawable, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    /**
     * Before a start only the start button shows; after it, pause and restart replace it.
     */
    private void assertStarted(boolean started) {
        assertShown(activity.startButton, !started);
        assertShown(activity.pauseButton, started);
        assertShown(activity.restartButton, started);
    }

    @Test
    public void launchShowsFullTimeAndTheBackgroundOfTheHour() {
        assertShows("50:00", 0);
        assertStarted(false);
        assertShown(activity.audioButton, true);

        // Each pair is an hour and a background index: 1 morning, 2 afternoon, 3 night. The hours
        // sit on either side of each switch, so 6 and 19 give night, 7 and 11 morning, and 12 and
        // 18 afternoon.
        int[][] hourAndBackground = {{6, 3}, {7, 1}, {11, 1}, {12, 2}, {18, 2}, {19, 3}};
        // Slot 0 stays null so the indices in the pairs line up with 1 to 3.
        View[] backgrounds = {null, activity.morningBackground, activity.afternoonBackground,
                activity.nightBackground};
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int[] pair : hourAndBackground) {
                // A zone whose clock reads half past that hour now.
                long offset = pair[0] * 3600000L + 1800000L - System.currentTimeMillis() % 86400000L;
                // The offset is the wanted half past minus the current UTC time of day. At 14:00
                // UTC, for hour 6: 23400000 − 50400000 = −27000000 ms, which is −7.5 hours, so the
                // clock reads 06:30. The value stays within a day, so the int cast keeps it whole.
                TimeZone.setDefault(new SimpleTimeZone((int) offset, "hour" + pair[0]));
                activity.updateBackground();
                for (int i = 1; i <= 3; i++) {
                    assertShown(backgrounds[i], i == pair[1]);
                }
            }
        } finally {
            // Restored in finally so a failed check does not leave later tests in a shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void startCountsDown() {
        activity.startButton.performClick();
        passSeconds(10);
        // Ten ticks: 3000 − 10 = 2990 seconds left, shown as 49:50.
        assertShows("49:50", 10);
        assertStarted(true);
    }

    @Test
    public void pauseFreezesAndResumeGoesOnOneSecondLower() {
        activity.startButton.performClick();
        passSeconds(10);
        activity.pauseButton.performClick();
        passSeconds(5);
        // A tick sent by hand while paused, for 100 s left, which would read 01:40, must not reach
        // the screen; the display stays at 49:50.
        activity.countDownTimer.onTick(100000L);
        assertShows("49:50", 10);
        assertArt(activity.pauseButton, R.drawable.ic_baseline_play_arrow_24);

        // Resuming shows 49:49 at once, a second below where it froze. Three more seconds bring it
        // to 49:46, so progress reads 10 + 1 + 3 = 14, although only 13 seconds ran.
        activity.pauseButton.performClick();
        assertEquals("49:49", activity.timerText.getText().toString());
        passSeconds(3);
        assertShows("49:46", 14);
        assertArt(activity.pauseButton, R.drawable.ic_baseline_pause_24);
    }

    @Test
    public void restartAfterPauseGoesBackToFullTime() {
        activity.startButton.performClick();
        passSeconds(10);
        activity.pauseButton.performClick();
        // Restart is pressed while paused, so the frozen count is what gets dropped; the next
        // start counts from 50:00 again.
        activity.restartButton.performClick();
        assertShows("50:00", 0);
        assertStarted(false);
        assertArt(activity.pauseButton, R.drawable.ic_baseline_pause_24);

        activity.startButton.performClick();
        passSeconds(10);
        assertShows("49:50", 10);
    }

    @Test
    public void soundButtonTurnsTheSongOnAndOff() {
        // One press sets the player's volume to 1 and the next sets it to 0; only the left channel
        // is read, from the player's shadow.
        activity.audioButton.performClick();
        assertEquals(1f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        assertArt(activity.audioButton, R.drawable.ic_baseline_volume_up_24);

        activity.audioButton.performClick();
        assertEquals(0f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        assertArt(activity.audioButton, R.drawable.ic_baseline_volume_off_24);
    }

    @Test
    public void finishNotifiesPlaysTheSongAndAllowsANewCount() {
        activity.startButton.performClick();
        // 3000 seconds, the full 50 minutes, so the count reaches zero and the finish runs.
        passSeconds(50 * 60);

        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Animedoro", manager.getNotificationChannel("my_notification").getName());
        // The first posted notification; if none was posted, get(0) throws
        // IndexOutOfBoundsException rather than failing an assertion.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("my_notification", notification.getChannelId());
        assertEquals("WELL DONE!!!", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals("Lets go to the animes!",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        // The auto-cancel bit must be set, so that tapping the notification removes it, and its
        // content intent must lead back to MainActivity.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertArt(activity.pauseButton, R.drawable.ic_baseline_play_arrow_24);

        // After the finish the pause button shows play, and pressing it starts a fresh count.
        // passSeconds(0) runs the posted work without moving the clock, so 50:00 is read before
        // any tick.
        activity.pauseButton.performClick();
        passSeconds(0);
        assertShows("50:00", 0);
        passSeconds(10);
        assertShows("49:50", 10);
    }
}
