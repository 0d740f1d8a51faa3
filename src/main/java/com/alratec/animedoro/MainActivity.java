/*
 * Runs a 50-minute countdown screen with start, pause/resume, restart and sound controls, and when
 * the countdown ends it posts a notification, refreshes the time-of-day background and plays a
 * song. onCreate wires the views and click listeners and creates the media player; startTimer
 * builds a new CountDownTimer from remainingMillis on each call, and its onTick and onFinish
 * callbacks drive updateTimerText and updateProgress. The fields remainingMillis, timerRunning and
 * paused are shared by all handlers, and paused decides whether startTimer keeps remainingMillis
 * or resets it to the full 3,000,000 ms. Each start, pause, restart and finish logs an analytics
 * event, and loadAds runs on create and on every start.
 */
package com.alratec.animedoro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.c.j;

import c.b.b.b.a.e_2;
import c.b.b.b.a.k;
import c.b.b.b.a.w.a_2;
import c.b.b.b.a.w.b_2;
import c.b.b.b.a.w.c_2;
import c.b.b.b.e.a.bn2;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class MainActivity extends j {

    public TextView timerText;
    /**
     * Milliseconds still to count down; onTick writes it, pause/resume keeps it, and restart and
     * fresh starts reset it to the full duration.
     */
    public long remainingMillis = 3000000L; //3000000L is 50 mins
    public ImageButton startButton;
    public ImageButton restartButton;
    public ImageButton pauseButton;
    public ImageButton audioButton;
    public ProgressBar timerProgress;
    public CountDownTimer countDownTimer;
    public ImageView morningBackground;
    public ImageView afternoonBackground;
    public ImageView nightBackground;
    public AdView bottomAdView;
    public AdView topAdView;

    public FirebaseAnalytics analytics;
    public k interstitialAd;

    /**
     * True while a countdown is live; onTick ignores ticks while it is false, and the pause button
     * reads it to choose between pausing and resuming.
     */
    public boolean timerRunning;
    /**
     * Set on pause and also on resume, and cleared only in onFinish; while true, startTimer keeps
     * remainingMillis instead of resetting it.
     */
    public boolean paused;
    public MediaPlayer mediaPlayer;
    /**
     * Tracks the volume toggle only; the player keeps its own playing state.
     */
    public boolean soundOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Taken here, once the activity has its context, which analytics reads.
        analytics = FirebaseAnalytics.getInstance(this);

        //Initialize MobileAds:

        bn2.f().c(this, null, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
                // Logs one line per entry of the returned map, keyed by adapter class name, under
                // the "Animedoro" tag.
                Map<String, a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    a_2 status = statusMap.get(adapterClass);
                    Log.d("Animedoro", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.D(), status.a()));
                }
            }
        });

        Intent notifyIntent = new Intent(this, MainActivity.class);
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);

        timerText = findViewById(R.id.txtTimer);
        startButton = findViewById(R.id.btnStart);
        pauseButton = findViewById(R.id.btnPause);
        restartButton = findViewById(R.id.btnRestart);
        audioButton = findViewById(R.id.btnAudio);
        timerProgress = findViewById(R.id.barTimer);
        morningBackground = findViewById(R.id.imgBg1);
        afternoonBackground = findViewById(R.id.imgBg2);
        nightBackground = findViewById(R.id.imgBg3);

        topAdView = findViewById(R.id.adView1);
        bottomAdView = findViewById(R.id.adView2);

        //Initialize interstitial ad:
        bn2.f().c(this, "YOUR_ADMOB_APP_ID", null);
        interstitialAd = new k(this);
        interstitialAd.b("YOUR_INTERSTITIAL_AD_UNIT_ID");

        //Ad Request builder:
        topAdView.a(new e_2(new e_2.a_2()));
        bottomAdView.a(new e_2(new e_2.a_2()));

        //Firebase analytics:
        Bundle bundle = new Bundle();
        bundle.putString("main_loaded", "1");
        analytics.logEvent("screen_main", bundle);

        loadAds();
        updateBackground();

        //Functionality for start button:
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTimer();
            }
        });

        //Functionality for restart button:
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                // Cleared first so any tick delivered during the reset is ignored and cannot
                // overwrite the restored duration.
                timerRunning = false;

                // Rewinds the finish song so the next finish plays it from the start.
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }

                Bundle bundle = new Bundle();
                bundle.putString("restart_button_click", "1");
                analytics.logEvent("restart_button", bundle);

                // Relies on startTimer having run, since the restart button is only made visible
                // there. After the reset the display reads "50:00" and progress returns to 0.
                countDownTimer.cancel();
                remainingMillis = 3000000L;
                updateProgress();
                updateTimerText();
                startButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
                restartButton.setVisibility(View.INVISIBLE);
                // Puts back the pause icon, which onFinish may have swapped for the play icon.
                pauseButton.setImageResource(R.drawable.ic_baseline_pause_24);

                interstitialAd.d();
            }
        });

        //Functionality for pause button:
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("pause_button_click", "1");
                analytics.logEvent("pause_button", bundle);

                // While running, the countdown is cancelled and only remainingMillis survives;
                // resuming builds a fresh CountDownTimer from it.
                if(timerRunning) {
                    countDownTimer.cancel();
                    timerRunning = false;
                    paused = true;
                    pauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                }

                else {
                    // Resume takes one second off before restarting. Example: paused at 1,234,000
                    // ms, resume starts from 1,233,000 ms and shows "20:33"; paused is true here,
                    // so startTimer keeps this value.
                    remainingMillis -= 1000L;
                    updateTimerText();
                    startTimer();
                    timerRunning = true;
                    paused = true;
                    pauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                }

            }
        });

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Volume only switches between 0 and 1; playback itself is started in onFinish and
                // stopped by start and restart.
                if (!soundOn) {
                    mediaPlayer.setVolume(1f, 1f);
                    audioButton.setImageResource(R.drawable.ic_baseline_volume_up_24);
                    soundOn = true;
                }

                else if (soundOn) {
                        mediaPlayer.setVolume(0f, 0f);
                        audioButton.setImageResource(R.drawable.ic_baseline_volume_off_24);
                        soundOn = false;
                    }
                }
        });

        timerProgress.setProgress(0);
        // Created after the listeners are set, which is enough because their handlers only run
        // after onCreate returns.
        mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.song);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC) ;
        // Muted to match soundOn, which starts false; the audio button turns the sound on.
        mediaPlayer.setVolume(0f, 0f);
    }

    public final void loadAds() {
        //Load interstitial ad:
        interstitialAd.a(new e_2(new e_2.a_2()));

        //Load all the ads:
        topAdView.a(new e_2(new e_2.a_2()));
        bottomAdView.a(new e_2(new e_2.a_2()));
    }

    //Function to update the background cycle according to the hour of the day:
    public final void updateBackground() {
        Calendar calendar = Calendar.getInstance();
        int timeNow = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 7–11 show the morning image, 12–18 the afternoon image, and every other hour, 6
        // included, the night image. Example: 18:59 has HOUR_OF_DAY 18 and shows afternoon.
        if(timeNow > 6 && timeNow < 12) {
            morningBackground.setVisibility(View.VISIBLE);
            afternoonBackground.setVisibility(View.INVISIBLE);
            nightBackground.setVisibility(View.INVISIBLE);
        } else if (timeNow >= 12 && timeNow < 19) {
            morningBackground.setVisibility(View.INVISIBLE);
            afternoonBackground.setVisibility(View.VISIBLE);
            nightBackground.setVisibility(View.INVISIBLE);
        } else {
            morningBackground.setVisibility(View.INVISIBLE);
            afternoonBackground.setVisibility(View.INVISIBLE);
            nightBackground.setVisibility(View.VISIBLE);
        }

    }


    public void startTimer() {
        // A fresh start, neither running nor paused, begins from the full 50 minutes; a resume
        // keeps the value set by the pause button.
        if(!timerRunning && !paused) remainingMillis = 3000000L;
        timerRunning = true;

        // Stops a song left playing by the previous finish and rewinds it.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }

        loadAds();

        Bundle bundle = new Bundle();
        bundle.putString("start_button_click", "1");
        analytics.logEvent("start_button", bundle);

        startButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        restartButton.setVisibility(View.VISIBLE);

        // Ticks every 1000 ms from the current remainingMillis; the value is taken here, so later
        // changes to the field do not alter this countdown.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arriving while timerRunning is false are dropped, so a paused or restarted
                // countdown keeps the value the handler set.
                if (timerRunning) {
                    remainingMillis = millisUntilFinished;
                    updateTimerText();
                    updateProgress();
                }

            }

            @Override
            public void onFinish() {
                //Refresh vars:
                timerRunning = false;

                countDownTimer.cancel();
                updateProgress();
                updateTimerText();

                // Shows the play icon so the pause button reads as resume once the countdown is
                // over.
                pauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                interstitialAd.d();

                //Notification:
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Using an ID for <pending intent> to notify that the timer is over, and take the user to the app:
                Intent notifyIntent = new Intent(MainActivity.this, MainActivity.class);
                // SINGLE_TOP reuses the activity when it is already on top instead of stacking a
                // new copy; NEW_TASK lets the intent start it from outside.
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ONE_SHOT lets this pending intent be sent only once.
                PendingIntent notifyPendingIntent = PendingIntent.getActivity(MainActivity.this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

                //Sound for notification:
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                b.i.b.i mBuilder;

                //Channel for Oreo and newer devices:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The same "my_notification" string is assigned to mBuilder.l further down.
                    String channelID = "my_notification";
                    String channelDescription = "Timer over";
                    String channelName = "n_channel";

                    int importance = NotificationManager.IMPORTANCE_MAX;

                    //Set channel:
                    NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);
                    mChannel.setDescription(channelDescription);
                    // Overrides the name given in the constructor; creating a channel whose ID
                    // already exists only updates its name and description, so running this on
                    // every finish is harmless.
                    mChannel.setName("Animedoro");
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                //Style and content of notification:
                mBuilder = new b.i.b.i(MainActivity.this, null);
                mBuilder.n.icon = R.drawable.icon;

                //Large icon, scaled down to the maximum size before Android 8.1:
                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                // Only older platforms get the scaling. Example with limits of 64 by 64: a 512×256
                // icon gives scale min(0.125, 0.25) = 0.125 and becomes 64×32; Math.max(1, …)
                // keeps a zero side from dividing by zero.
                if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    Resources resources = mBuilder.a.getResources();
                    int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                    int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                    if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                        double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                                (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                        largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                                (int) Math.ceil(largeIcon.getHeight() * scale), true);
                    }
                }
                mBuilder.h = largeIcon;

                mBuilder.c("WELL DONE!!!");
                mBuilder.b("Lets go to the animes!");
                mBuilder.d(Notification.FLAG_AUTO_CANCEL, true);

                // mBuilder.n is the Notification itself, so its sound, stream, attributes,
                // defaults and flags are set on that object directly.
                Notification notification = mBuilder.n;
                notification.sound = soundUri;
                notification.audioStreamType = Notification.STREAM_DEFAULT;
                notification.audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                mBuilder.g = notifyPendingIntent;

                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                mBuilder.d(Notification.FLAG_ONLY_ALERT_ONCE, true);
                mBuilder.l = "my_notification";
                mBuilder.k_2 = Color.parseColor("#3F5996");


                // Seconds since the epoch, wrapped into int range, so finishes in different
                // seconds get different IDs and each posts its own notification rather than
                // replacing the last.
                int notificationID = (int) ((new Date().getTime() / 1000L) %  Integer.MAX_VALUE);
                mNotificationManager.notify(notificationID, mBuilder.a());
                updateBackground();

                // Cleared so the next start is a fresh 50-minute run rather than a resume.
                paused = false;
                timerRunning = false;

                Bundle bundle = new Bundle();
                bundle.putString("timer_finished", "1");
                analytics.logEvent("timer", bundle);

                // Plays the song at whatever volume the audio toggle last set, which stays 0 until
                // the user turns sound on.
                mediaPlayer.start();

            }
        }.start();

        // Runs after the timer has captured its start value, so it only resets the field for the
        // display and the next start, not the running countdown.
        if(!paused) remainingMillis = 3000000L;
    }

    public void updateProgress() {
        // Progress counts elapsed whole seconds. Example: 2,400,000 ms remaining gives 600,000 ms
        // elapsed and progress 600.
        long timeElapsed = 3000000L - remainingMillis;
        timerProgress.setProgress((int)(timeElapsed / 1000));
    }

    public void updateTimerText() {
        // Minutes and seconds are zero-padded to two digits. Example: 65,000 ms gives 1 minute and
        // 5 seconds, shown as "01:05".
        int minutes = (int) remainingMillis / 60000;
        int seconds = (int) remainingMillis % 60000 / 1000;

        String timerLeftText = "";

        if(minutes < 10) timerLeftText += "0";
        timerLeftText += minutes;
        timerLeftText += ":";

        if(seconds < 10) timerLeftText += "0";
        timerLeftText += seconds;

        timerText.setText(timerLeftText);
    }
}
