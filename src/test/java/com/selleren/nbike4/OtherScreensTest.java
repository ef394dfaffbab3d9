/*
 * Robolectric tests for the screens around the map: the splash that opens either the map or the
 * error screen, the more menu and its four screens, the countdown with its cost, clock,
 * notification, alarm and alert, and the settings that reach the map. Tests move between screens
 * by taking the intent the previous activity started and building the named class from it with
 * build. Time is advanced with ShadowLooper, and notifications and alarms are read through the
 * shadow services. The countdown screen that CountDownNotifier holds in a static field is cleared
 * by reflection to act as a fresh process.
 */
package com.selleren.nbike4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Vibrator;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ZoomControls;

import com.selleren.nbike4.map.MainActivity;
import com.selleren.nbike4.other.ErrorActivity;
import com.selleren.nbike4.other.MoreOperationActivity;
import com.selleren.nbike4.other.RidingSettings;
import com.selleren.nbike4.other.SplashActivity;
import com.selleren.nbike4.setting.SettingActivity;
import com.selleren.nbike4.time.AlarmAlert;
import com.selleren.nbike4.time.CountDownTime2Activity;
import com.selleren.nbike4.time.CountDownNotifier;
import com.selleren.nbike4.time.CountDownTimeActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Used for system services, assets, preferences and package info, and to read activities
     * started from outside an activity, such as AlarmAlert.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensTheMapWhenOnline() throws Exception {
        // Stations are served so that the MainActivity built from the splash's intent can load.
        Phone.serveStations(Paths.get("stubs/stations.json"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 1900 ms and the splash is still open; 100 ms later (2000 ms in
        // all) MainActivity starts and the splash finishes, so the delay falls in that window.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent has to build a working MainActivity with its map view.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get().mapView);
    }

    @Test
    public void splashOpensTheErrorScreenWhenOffline() {
        ConnectivityManager networks = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every network the ConnectivityManager reports as disconnected, so the splash finds
        // no connection.
        for (NetworkInfo info : networks.getAllNetworkInfo()) {
            shadowOf(networks).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds covers the same delay as in the online case.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
        error.findViewById(R.id.imageView1).performClick();
        assertTrue(error.isFinishing());
    }

    @Test
    public void moreMenuOpensItsFourScreensAndCloses() throws Exception {
        Phone.serveStations(Paths.get("stubs/stations.json"));
        MainActivity map = Robolectric.buildActivity(MainActivity.class).setup().get();
        map.findViewById(R.id.radio_button4).performClick();
        // radio_button4 opens the more menu, which is built from the intent MainActivity started.
        MoreOperationActivity more = (MoreOperationActivity) build(shadowOf(map).getNextStartedActivity());
        ListView list = more.findViewById(R.id.list1);
        // Row order is offline tips, about, countdown, settings; fromMore and pick use the same
        // indexes.
        Class<?>[] screens = {com.selleren.nbike4.offline.OfflineMapTipsActivity.class,
                com.selleren.nbike4.about.AboutInfoActivity.class, CountDownTimeActivity.class,
                SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity consumes each intent, so every row is checked against the
            // intent it started itself.
            list.performItemClick(list.getChildAt(i), i, i);
            assertEquals(screens[i].getName(),
                    shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
        more.findViewById(R.id.imageView1).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void offlineMapTipsLoadTheBundledPageAndClose() throws Exception {
        Activity tips = fromMore(0);
        WebView page = tips.findViewById(R.id.webView1);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/offline_map.html", url);
        // Strips the URL prefix to get the asset path and reads one byte; read returns -1 on an
        // empty file, so the page has to have content.
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(in.read() >= 0);
        }
        tips.findViewById(R.id.imageView1).performClick();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void aboutShowsTheManifestVersionAndTheLogoCloses() throws Exception {
        Activity about = fromMore(1);
        // The version is read from the package manager rather than written out, so the test
        // follows the manifest.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("当前版本: " + version, text(about, R.id.txtVersion));
        about.findViewById(R.id.imageView1).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void countdownReminderTicksNotifiesSetsTheAlarmAndCancelsAll() {
        CountDownTimeActivity setup = (CountDownTimeActivity) fromMore(2);
        // 1 h 35 min is 95 minutes, past the free 90 and within the first paid hour, so the cost
        // is 1元.
        CountDownTime2Activity clock = startCountdown(setup, 1, 35);
        assertEquals("1元", text(setup, R.id.txtMoney));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after the start, 01:35:00 has ticked down by one.
        assertEquals("01:34:59", text(clock, R.id.txt_clock_msg));
        // The reminder uses notification id 0.
        assertNotNull(notifications().getNotification(0));
        ShadowAlarmManager alarms = alarms();
        assertEquals(1, alarms.getScheduledAlarms().size());
        long due = alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        // 95 min is 5,700,000 ms; the 10 s window allows for clock time spent since the alarm was
        // set.
        assertTrue("due in " + due, due > 5_690_000 && due <= 5_700_000);
        // Cancel has to remove the notification and the alarm and close the clock.
        clock.findViewById(R.id.btn_clock_cancel).performClick();
        assertEquals(0, notifications().size());
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(clock.isFinishing());
    }

    @Test
    public void countdownAlarmOpensTheAlertThatVibratesPlaysAndStops() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created so the test can inspect the one the alert makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers the default alarm ringtone as a 1000 ms source with no preparation delay, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // 0 h 1 min sets a one-minute alarm; the returned clock is not used.
        startCountdown(Robolectric.buildActivity(CountDownTimeActivity.class).setup().get(), 0, 1);
        forgetCountdownScreen(); // the process was killed while the alarm was pending
        // Fires the alarm at once instead of waiting its minute.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        Phone.idle();
        // Started from the application context, so its intent is read from the application's
        // shadow.
        AlarmAlert alert = (AlarmAlert) build(shadowOf(app).getNextStartedActivity());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // One vibration of 15000 ms.
        assertEquals(15000, shadowOf(vibrator).getMilliseconds());
        assertTrue(players.get(0).isPlaying());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("超时提醒!!", shadowOf(dialog).getTitle().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing()); // only its button closes it, stopping the sound
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertFalse(shadowOf(vibrator).isVibrating());
        // END means the player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(0, notifications().size());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void settingsZoomBoxAppliesOnTheMapsResumeAndSpeedDialogSaves() throws Exception {
        Phone.serveStations(Paths.get("stubs/stations.json"));
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup();
        map.get().findViewById(R.id.radio_button4).performClick();
        Activity more = build(shadowOf(map.get()).getNextStartedActivity());
        SettingActivity settings = (SettingActivity) pick(more, 3);
        // The settings list holds two preferences, set_zoom and speed_dialog among them.
        assertEquals(2, settings.getListView().getCount());
        assertNull(zoomControls(map.get()));
        // The zoom box does not show at once; the map's pause and resume below make it appear.
        clickPreference(settings, "set_zoom");
        map.pause().resume();
        Phone.idle();
        // Child 1 of the ZoomControls is taken as the zoom-in button.
        View zoomIn = zoomControls(map.get()).getChildAt(1);
        int[] xy = new int[2];
        zoomIn.getLocationInWindow(xy);
        int zoom = map.get().mapView.getZoomLevel();
        // Touches the button's centre in window coordinates, so the event goes through the map's
        // own touch handling.
        Phone.touch(map.get(), xy[0] + zoomIn.getWidth() / 2, xy[1] + zoomIn.getHeight() / 2);
        assertEquals(zoom + 1, map.get().mapView.getZoomLevel());

        // Cleared first so that reading 18 below proves the dialog saved it.
        RidingSettings.getInstance().saveSpeed(0);
        clickPreference(settings, "speed_dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(18);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();
        // The speed is stored in the "seek" preferences under "speed" (-1 if missing) as well as
        // in RidingSettings.
        assertEquals(18, app.getSharedPreferences("seek", Context.MODE_PRIVATE).getInt("speed", -1));
        assertEquals(18, RidingSettings.getInstance().getCycleSpeed());
    }

    @Test
    public void countdownCostIsFreeFor90MinutesThenOneYuanPerStartedHour() {
        Activity setup = Robolectric.buildActivity(CountDownTimeActivity.class).setup().get();
        TimePicker picker = setup.findViewById(R.id.timePicker1);
        // Free up to 90 minutes, then ceil((minutes - 90) / 60) yuan: 91 gives 1, 150 gives 1, 151
        // gives ceil(61 / 60) = 2.
        int[][] minutesAndCost = {{90, 0}, {91, 1}, {150, 1}, {151, 2}};
        for (int[] pair : minutesAndCost) {
            picker.setHour(pair[0] / 60);
            picker.setMinute(pair[0] % 60);
            // The cost updates as the picker changes, with no button pressed.
            assertEquals(pair[0] + " min", pair[1] + "元", text(setup, R.id.txtMoney));
        }
    }

    @Test
    public void countdownClockShowsHoursMinutesAndSecondsPadded() {
        // 3725 s = 3600 + 120 + 5, so 1 h, 2 min and 5 s, each padded to two digits.
        assertEquals("01:02:05", CountDownTime2Activity.formatTime(3725L));
    }

    @Test
    public void countdownOfZeroTimeToastsAndStartsNothing() {
        Activity setup = Robolectric.buildActivity(CountDownTimeActivity.class).setup().get();
        TimePicker picker = setup.findViewById(R.id.timePicker1);
        picker.setHour(0);
        picker.setMinute(0);
        setup.findViewById(R.id.btn_clock_enable).performClick();
        assertEquals("请设置闹钟时间!!", ShadowToast.getTextOfLatestToast());
        // A zero time starts no clock screen.
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    private static Activity fromMore(int item) {
        // Builds a fresh more menu directly, without the map.
        return pick(Robolectric.buildActivity(MoreOperationActivity.class).setup().get(), item);
    }

    private static Activity pick(Activity more, int item) {
        ListView list = more.findViewById(R.id.list1);
        list.performItemClick(list.getChildAt(item), item, item);
        // Builds whatever activity the row click started.
        return build(shadowOf(more).getNextStartedActivity());
    }

    private static CountDownTime2Activity startCountdown(Activity setup, int hour, int minute) {
        TimePicker picker = setup.findViewById(R.id.timePicker1);
        picker.setHour(hour);
        picker.setMinute(minute);
        setup.findViewById(R.id.btn_clock_enable).performClick();
        Intent start = shadowOf(setup).getNextStartedActivity();
        // Ltime is the duration in seconds and LflagTime the same in milliseconds: 1 h 35 min
        // gives 5700 and 5,700,000.
        assertEquals(hour * 3600L + minute * 60L, start.getLongExtra("Ltime", -1));
        assertEquals((hour * 3600L + minute * 60L) * 1000, start.getLongExtra("LflagTime", -1));
        return (CountDownTime2Activity) build(start);
    }

    private static void forgetCountdownScreen() {
        try {
            Field held = CountDownNotifier.class.getDeclaredField("activity");
            held.setAccessible(true);
            // Sets the static field to null through a null receiver.
            held.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clickPreference(SettingActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Matches by identity and clicks that preference's row; nothing happens if the key is
            // not in the list.
            if (list.getItemAtPosition(i) == preference) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        Phone.idle();
    }

    private static ZoomControls zoomControls(MainActivity map) {
        for (int i = 0; i < map.mapView.getChildCount(); i++) {
            // Looks only at direct children of the map view and returns the first ZoomControls, or
            // null.
            if (map.mapView.getChildAt(i) instanceof ZoomControls) {
                return (ZoomControls) map.mapView.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        try {
            // The class comes from the intent's component name; the cast is unchecked, hence the
            // SuppressWarnings.
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
