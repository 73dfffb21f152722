/*
 * A Runnable that removes every entity from the game's engine, then calls switchView with the
 * start and game views.
 */
package com.rennovel.escaptain;

final class QuitToStartTask implements Runnable {
    private GameScreen game;

    QuitToStartTask(GameScreen game) {this.game = game;}

    @Override
    public final void run() {
        game.engine.removeAllEntities();
        game.switchView(ScreenView.START_VIEW, ScreenView.GAME_VIEW);
    }
}
