/*
 * Builds the Android launcher activity under Robolectric, then checks banner visibility,
 * interstitial loading and showing, leaderboard and achievement intents, sign-in with invite
 * results, and analytics hits. Each test starts from a fresh activity, and work the launcher posts
 * is run by idling the main looper before assertions.
 */
package com.rennovel.escaptain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.facebook.Session;
import com.google.analytics.tracking.android.GoogleAnalytics;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The Android start under Robolectric, driven through EscaptainGame's hooks as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so onCreate has set the hooks
        // before any test body runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work the hooks posted there is finished
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onCreateSetsThePlatformHooks() {
        // The launcher itself must fill every hook except analytics, which only has to be
        // non-null.
        assertSame(launcher, Gdx.app);
        assertSame(launcher, EscaptainGame.platform);
        assertSame(launcher, EscaptainGame.adService);
        assertSame(launcher, EscaptainGame.adController);
        assertSame(launcher, EscaptainGame.tracker);
        assertSame(launcher, EscaptainGame.rateManager);
        assertNotNull(EscaptainGame.analytics);
    }

    @Test
    public void setAdVisibleHidesAndShowsTheBanner() {
        EscaptainGame.adController.setAdVisible(false);
        // The visibility change shows only after the looper idles.
        idle();
        assertEquals(View.GONE, launcher.bannerAd.getVisibility());
        EscaptainGame.adController.setAdVisible(true);
        idle();
        assertEquals(View.VISIBLE, launcher.bannerAd.getVisibility());
    }

    @Test
    public void interstitialIsLoadedThenShownOnce() {
        // Nothing is loaded before showAd, so isAdReady starts false.
        assertFalse(EscaptainGame.isAdReady());
        EscaptainGame.showAd();
        idle();
        // The first idle lets the load finish and report ready; the second shows the ad, which
        // clears the ready flag.
        assertTrue(EscaptainGame.isAdReady());
        idle();
        assertEquals(1, launcher.interstitialAd.shown);
        assertFalse(EscaptainGame.isAdReady());
        // The count staying at 1 checks that a loaded ad is shown only once.
        assertEquals(1, launcher.interstitialAd.shown);
    }

    @Test
    public void leaderboardAndAchievementsScreensCarryWhatWasSent() {
        EscaptainGame.platform.submitScore(500);
        // The lower second score must not replace 500, so the leaderboard intent carries the best
        // score.
        EscaptainGame.platform.submitScore(300);
        EscaptainGame.platform.unlockAchievement("medal");
        EscaptainGame.platform.showLeaderboard();
        IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // The leaderboard opens with request code 100 and the achievements screen with 101.
        assertEquals(100, started.requestCode);
        assertEquals(500L, started.intent.getLongExtra("score", 0));
        EscaptainGame.platform.showAchievements();
        started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        assertArrayEquals(new String[] {"medal"}, started.intent.getStringArrayExtra("achievements"));
    }

    @Test
    public void shareSignsInThenToastsTheInviteResult() {
        assertNull(Session.getActiveSession());
        EscaptainGame.adService.ensureLoggedIn();
        idle();
        // With no session, ensureLoggedIn opens one, clears loginPending and goes on to the invite
        // dialog, whose default result is reported as a cancel.
        assertTrue(Session.getActiveSession().isOpened());
        assertFalse(launcher.loginPending);
        assertEquals("Invitations cancelled", ShadowToast.getTextOfLatestToast());
        Bundle sent = new Bundle();
        sent.putString("request", "1");
        // Queues a result with a request id and no error for the next dialog, which the launcher
        // reports as a successful invite.
        com.facebook.widget.WebDialog.setNextResult(sent, null);
        EscaptainGame.adService.ensureLoggedIn();
        idle();
        assertEquals("Invite successfully !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenHitsAndEventsReachAnalytics() {
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(launcher).hits;
        // Hits sent during onCreate are cleared, so only the two below are counted.
        hits.clear();
        EscaptainGame.logEvent("START_VIEW");
        EscaptainGame.logEventWithParams("Level Pass", "LevelEvent", "Level", 3L);
        assertEquals(2, hits.size());
        assertEquals("screenview", hits.get(0).get("&t"));
        // A screen name becomes a screenview hit with the name under &cd.
        assertEquals("START_VIEW", hits.get(0).get("&cd"));
        assertEquals("event", hits.get(1).get("&t"));
        assertEquals("Level Pass", hits.get(1).get("&ec"));
        // The long value arrives as its decimal string, and an event hit carries no screen name.
        assertEquals("3", hits.get(1).get("&ev"));
        assertNull(hits.get(1).get("&cd"));
    }
}
