package com.qualenix.gp.caralarm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void sounds() {
        // ShadowMediaPlayer needs media info for each data source it prepares, so an empty
        // MediaInfo is supplied for every source before each test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static InterstitialAd interstitial(MainActivity activity) throws Exception {
        // The ad is kept in a private field, so reflection is the only way the tests can ask
        // whether it is loaded.
        Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertPlays(MainActivity activity, int button, int sound) {
        // Holds the player from before the click so the test can check that it was released and
        // not left running.
        MediaPlayer before = activity.SoundPlayer;
        click(activity, button);
        assertEquals(sound, shadowOf(activity.SoundPlayer).getSourceResId());
        assertEquals(State.STARTED, shadowOf(activity.SoundPlayer).getState());
        // A first press has no earlier player; after that, the old player must be in END, the
        // state a released MediaPlayer reaches.
        if (before != null)
            assertEquals(State.END, shadowOf(before).getState());
    }

    @Test
    public void startShowsFirstInterstitialThenMainScreenAndLoadsNext() throws Exception {
        // Uses create() alone, not setup(), so the first banner layout can be checked before the
        // looper is drained.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNotNull(activity.findViewById(R.id.adViewBanner1));
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.adViewBanner2));
        assertTrue(interstitial(activity).isLoaded());
    }

    @Test
    public void startOfflineOpensMainScreenAtOnce() throws Exception {
        offline();
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.adViewBanner2));
        assertFalse(interstitial(activity).isLoaded());
    }

    @Test
    public void playScreen1PlaysEachKeysOwnSounds() {
        MainActivity activity = start();
        click(activity, R.id.imageButtonMain1);
        assertNotNull(activity.findViewById(R.id.adViewBanner3));
        assertPlays(activity, R.id.imageButtonKey1Engine, R.raw.car001);
        assertPlays(activity, R.id.imageButtonKey1Lock, R.raw.car01);
        assertPlays(activity, R.id.imageButtonKey1Alarm, R.raw.car1);
        click(activity, R.id.imageButtonKey1Back);
        click(activity, R.id.imageButtonMain3);
        assertPlays(activity, R.id.imageButtonKey1Engine, R.raw.car002);
        assertPlays(activity, R.id.imageButtonKey1Lock, R.raw.car02);
        assertPlays(activity, R.id.imageButtonKey1Alarm, R.raw.car2);
    }

    @Test
    public void playScreen2PlaysItsSounds() {
        MainActivity activity = start();
        click(activity, R.id.imageButtonMain2);
        assertNotNull(activity.findViewById(R.id.adViewBanner4));
        assertPlays(activity, R.id.imageButtonKey2Engine, R.raw.car003);
        assertPlays(activity, R.id.imageButtonKey2Lock, R.raw.car03);
        assertPlays(activity, R.id.imageButtonKey2Alarm, R.raw.car3);
    }

    @Test
    public void backShowsLoadedInterstitialThenLoadsNext() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.imageButtonMain2);
        // Clicked without draining the looper, so show() has already cleared loaded but the posted
        // close callback has not run yet.
        activity.findViewById(R.id.imageButtonKey2Back).performClick();
        assertNotNull(activity.findViewById(R.id.adViewBanner2));
        assertFalse(interstitial(activity).isLoaded());
        shadowOf(getMainLooper()).idle();
        assertTrue(interstitial(activity).isLoaded());
        click(activity, R.id.imageButtonMain2);
        // Going offline before the second back means the next load runs with no connection; screen
        // 2 must still open afterwards.
        offline();
        activity.findViewById(R.id.imageButtonKey2Back).performClick();
        click(activity, R.id.imageButtonMain2);
        assertNotNull(activity.findViewById(R.id.adViewBanner4));
    }

    @Test
    public void backOfflineKeepsMainScreenAndLogs() {
        offline();
        MainActivity activity = start();
        click(activity, R.id.imageButtonMain1);
        click(activity, R.id.imageButtonKey1Back);
        assertNotNull(activity.findViewById(R.id.adViewBanner2));
        // The first line logged under this tag must be the message for an interstitial that is not
        // ready.
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }
}
