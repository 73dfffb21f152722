/*
 * Hosts the libGDX game inside an Android activity and supplies the platform services the game
 * reaches through static fields on EscaptainGame: Facebook login and invites, Play Games
 * leaderboards and achievements, banner and interstitial ads, analytics and a music wake lock.
 * onCreate stacks the game view under a bottom-centered banner in one FrameLayout, sets up the
 * Play Games and Facebook helpers, and then publishes this activity into those static fields.
 * Lifecycle callbacks are forwarded to the two helpers so they follow the activity's state.
 * Interstitials move through two flags: showInterstitial sets adPending and posts LoadAdRunnable,
 * interstitialAdLoaded sets adFinished, and consumeAdFinished clears both and posts
 * ShowAdRunnable.
 */
package com.rennovel.escaptain;

import vendor.sdk.core.tracking.Tracker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.rennovel.platform.AdHandler;
import com.rennovel.platform.AnalyticsTracker;
import com.rennovel.platform.FacebookLoginHandler;
import com.rennovel.platform.GameServices;
import com.rennovel.platform.MusicHandler;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidLauncher extends AndroidApplication implements Tracker, FacebookLoginHandler, GameServices, AdHandler,
        MusicHandler, GameHelper.GameHelperListener {
    private UiLifecycleHelper facebookHelper;
    private GameHelper gamesClient;
    /**
     * ensureLoggedIn sets this to true each time it opens a session; nothing in this class clears
     * it.
     */
    boolean loginPending = false;
    boolean sharePending = false;
    /**
     * adPending is true from an accepted showInterstitial call until consumeAdFinished takes the
     * loaded ad; while either flag is set, showInterstitial does nothing.
     */
    private boolean adPending;
    boolean adFinished;
    private Session.StatusCallback sessionCallback;
    /**
     * setAdVisible sends this handler message 1 to show the banner and 0 to hide it.
     */
    private Handler adHandler;
    com.google.android.gms.ads.AdView bannerAd;
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Both objects are built here, before onCreate runs, because onCreate hands sessionCallback to
     * UiLifecycleHelper and ensureLoggedIn passes it when opening a session.
     */
    public AndroidLauncher() {
        this.sessionCallback = new FacebookSessionCallback(this);
        this.adHandler = new VisibilityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // The wake lock keeps the screen on during play, and the input thread sleeps 16 ms after
        // each touch event.
        configuration.useWakelock = true;
        configuration.touchSleepTime = 16;

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        FrameLayout layout = new FrameLayout(this);
        // initializeForView returns the game view instead of installing it, so the view can be
        // layered with the banner in the FrameLayout.
        View gameView = this.initializeForView(new EscaptainGame(), configuration);

        /* Play Service */
        gamesClient = new GameHelper(this, 1);
        // Registers this activity as the GameHelperListener that receives sign-in results.
        gamesClient.setup(this);

        /* Interstitial, Banner */
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdLoadListener(this));

        bannerAd = new com.google.android.gms.ads.AdView(this);
        bannerAd.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAd.refreshDrawableState();
        bannerAd.setVisibility(View.VISIBLE);

        // WRAP_CONTENT with BOTTOM | CENTER pins the banner to the bottom middle over the game
        // view instead of stretching it.
        FrameLayout.LayoutParams adViewParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // Both flags start clear so the first showInterstitial call is accepted.
        adPending = false;
        adFinished = false;

        // The game view is added first so that the banner, added second, is drawn above it.
        layout.addView(gameView);
        layout.addView(bannerAd, adViewParameters);

        setContentView(layout);

        facebookHelper = new UiLifecycleHelper(this, sessionCallback);
        facebookHelper.onCreate(savedInstanceState);

        // These are assigned after the helpers and ads exist, so any call made through these
        // fields reaches initialized objects.
        EscaptainGame.platform = this;
        EscaptainGame.adService = this;
        EscaptainGame.adController = this;
        EscaptainGame.tracker = this;
        EscaptainGame.analytics = new AnalyticsTracker(this);
        EscaptainGame.rateManager = this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebookHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both helpers receive every result, including those for the leaderboard and achievements
        // screens started with request codes 100 and 101.
        gamesClient.onActivityResult(requestCode, resultCode);
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        facebookHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        facebookHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        facebookHelper.onDestroy();
        // Ends the whole process after the Facebook helper is torn down, so static fields such as
        // EscaptainGame.platform do not survive into the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * A null session and a not-yet-open session both set loginPending and start a login. An open
     * session runs InviteFriendsRunnable on the UI thread.
     */
    @Override
    public void ensureLoggedIn() {
        Session session = Session.getActiveSession();
        if (session != null) {
            if (session.isOpened()) {
                this.runOnUiThread(new InviteFriendsRunnable(this));
            } else {
                loginPending = true;
                Session.openActiveSession(this, true, sessionCallback);
            }
        } else {
            loginPending = true;
            Session.openActiveSession(this, true, sessionCallback);
        }
    }

    /**
     * Expects the active Facebook session to be open; the outcome of the requests dialog is
     * reported to InviteCallback.
     */
    public void inviteFriends() {
        Bundle params = new Bundle();
        params.putString("message",  "I'm playing Escaptain. Can you break my record?");
        params.putString("title", "Invite your friends to join Escaptain!!!");
        new com.facebook.widget.WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params).setOnCompleteListener(new InviteCallback(this)).build().show();
    }

    /**
     * Play Games calls are skipped unless the player is signed in, and nothing is queued for
     * later. The leaderboard id must match in both methods.
     */
    @Override
    public void showLeaderboard() {
        if (gamesClient.isSignedIn())  {
            // Request code 100 brings the closing leaderboard screen back through
            // onActivityResult.
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gamesClient.getApiClient(), "CgkIk4zozaQLEAIQDQ"), 100);
        }
    }

    @Override
    public void submitScore(int score) {
        if (gamesClient.isSignedIn()) {
            Games.Leaderboards.submitScore(gamesClient.getApiClient(), "CgkIk4zozaQLEAIQDQ", score);
        }
    }

    @Override
    public void showAchievements() {
        if (gamesClient.isSignedIn()) {
            // Request code 101 separates the achievements screen from the leaderboard (100) in
            // onActivityResult.
            startActivityForResult(Games.Achievements.getAchievementsIntent(gamesClient.getApiClient()), 101);
        }
    }

    @Override
    public void unlockAchievement (String id) {
        if (gamesClient.isSignedIn()) {
            Games.Achievements.unlock(gamesClient.getApiClient(), id);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so the Play Games helper follows the activity's start and stop.
        gamesClient.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gamesClient.onStop();
    }

    @Override
    public void showInterstitial() {
        // A call made while a load is pending, or while a loaded ad is still unconsumed, is
        // ignored, so at most one interstitial is in progress at a time.
        if (!adPending && !adFinished) {
            adPending = true;
            runOnUiThread(new LoadAdRunnable(this));
        }
    }

    @Override
    public boolean consumeAdFinished() {
        // Returns true at most once per loaded ad: the true branch clears adFinished, so the next
        // call returns false until interstitialAdLoaded(true) runs again.
        boolean val = adFinished;
        if (val) {
            adFinished = false;
            adPending = false;
            try {
                // The ad is shown on the UI thread because Android views must be touched there.
                runOnUiThread(new ShowAdRunnable(this));
            } catch (Exception e) {
            }
        }
        return val;
    }

    /** Called by AdLoadListener once the interstitial is ready; consumeAdFinished then shows it. */
    void interstitialAdLoaded(boolean finished) {
        adFinished = finished;
    }

    @Override
    public void setAdVisible(boolean v) {
        // The change is sent as a message, so the banner is updated on the handler's thread rather
        // than on the caller's thread.
        adHandler.sendEmptyMessage(v ? 1 : 0);
    }

    @Override
    public void keepMusicAwake(Music music) {
        try {
            // AndroidMusic keeps its MediaPlayer in a private field named player, which is reached
            // by reflection. A partial wake lock lets playback continue with the screen off. If
            // the lookup fails, the error is printed and the music plays without the wake mode.
            Field playerField = ClassReflection.getDeclaredField(AndroidMusic.class, "player");
            playerField.setAccessible(true);
            MediaPlayer player = (MediaPlayer) playerField.get(music);
            player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }
    }

}
