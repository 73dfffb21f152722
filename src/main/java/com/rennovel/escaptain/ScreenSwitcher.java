/*
 * A Runnable that switches the game to a new GameScreen, reusing the game's batch and shapes.
 */
package com.rennovel.escaptain;

final class ScreenSwitcher implements Runnable {

	private EscaptainGame game; 
	
	ScreenSwitcher(EscaptainGame game) {
		this.game = game;
	}
	
	@Override
	public void run() {
		game.setScreen(new GameScreen(game.batch, game.shapes));
	}

}
