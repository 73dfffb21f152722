/*
 * A Runnable that empties the game's engine of all entities first, then calls switchView with the
 * start and game views.
 */
package com.rennovel.escaptain;

final class RestartTask implements Runnable {
    private GameScreen game;

    RestartTask(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.engine.removeAllEntities();
        this.game.switchView(ScreenView.START_VIEW, ScreenView.GAME_VIEW);
    }
}
