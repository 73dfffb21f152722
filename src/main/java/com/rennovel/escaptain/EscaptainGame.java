/*
 * A libGDX Game that creates the shared SpriteBatch and ShapeRenderer, opens a SplashScreen and
 * clears the screen each frame before the active screen draws. Its static fields are hooks for
 * ads, analytics and other services. The helper methods call a hook only when it is non-null, and
 * they call ads only on Android or iOS, so other platforms run without them.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.rennovel.platform.AdHandler;
import com.rennovel.platform.AnalyticsTracker;
import com.rennovel.platform.FacebookLoginHandler;
import com.rennovel.platform.GameServices;
import com.rennovel.platform.MusicHandler;

public final class EscaptainGame extends Game {
	
	public static vendor.sdk.core.tracking.Tracker tracker;
	public static FacebookLoginHandler adService;
	public static AdHandler adController;
	public static AnalyticsTracker analytics;
	public static MusicHandler rateManager;
	public static GameServices platform;
	SpriteBatch batch; // main rendering  
	ShapeRenderer shapes; 
	
	/**
	 * Does nothing on desktop or web, or when no ad controller is set.
	 */
	public static void showAd() {
		switch (Gdx.app.getType()) {
			case Android:
			case iOS:
				if (adController != null) 
					adController.showInterstitial();
				break;
			case Desktop:
			case Applet:
			case HeadlessDesktop:
			case WebGL:
			default:
				break;
		}
	}
	
	@Override
	public final void create () {
		batch = new SpriteBatch();
		shapes = new ShapeRenderer();
		// The ScreenSwitcher given to the splash screen later replaces it with a GameScreen that
		// reuses this same batch and renderer.
		setScreen(new SplashScreen(batch, shapes, new ScreenSwitcher(this)));
		
		switch (Gdx.app.getType()) {
			case Android:
				// Only Android shows the banner at startup; iOS falls through with no ad call.
				if (adController != null) 
					adController.setAdVisible(true);;
				break;
			case Desktop:
			case HeadlessDesktop:
				break;
			case iOS:
				break;
			case WebGL:
				break;
			default:
				break;
		}
	}

	public static void logEvent(String screenName) {
		if (analytics != null)
			analytics.sendScreen(screenName);
	}
	
	public static void logEventWithParams(String category, String action, String label, Long value) {
		if (analytics != null)
			analytics.sendEvent(category, action, label, value);
	}
	
	/**
	 * On mobile it returns whatever consumeAdFinished reports. A null controller falls out of the
	 * switch and returns false, as every other platform does.
	 */
	public static boolean isAdReady() {
		switch (Gdx.app.getType()) {
			case Android:
			case iOS:
				if (adController != null) 
					return adController.consumeAdFinished();
				break;
			case Desktop:
			case Applet:
			case HeadlessDesktop:
			case WebGL:
			default:
				return false;
		}
		return false;
	}

	@Override
	public final void render () {
		// It is re-applied on every frame.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		// Only the color buffer is cleared before super.render() draws the current screen.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.render();
	}
}
