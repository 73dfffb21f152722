/*
 * Desktop entry point that starts EscaptainGame in an LWJGL3 window titled Escaptain.
 */
package com.rennovel.escaptain.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.rennovel.escaptain.EscaptainGame;

/**
 * Desktop start: opens the game in a 1280x720 window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Escaptain");
		config.setWindowedMode(1280, 720);
		// The Lwjgl3Application constructor runs the game loop and returns only after the window
		// closes.
		new Lwjgl3Application(new EscaptainGame(), config);
	}
}
