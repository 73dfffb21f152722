/*
 * Run after a left click posted by GameViewCallback. It hides the pause menu and disables its
 * touches, removes every engine entity, then calls switchView with the start and game views.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Touchable;

final class RestartViewTask implements Runnable {
    private GameViewCallback callback;

    RestartViewTask(GameViewCallback m) {this.callback = m;}

    @Override
    public final void run() {
        callback.game.pauseMenu.setVisible(false);
        callback.game.pauseMenu.setTouchable(Touchable.disabled);
        callback.game.engine.removeAllEntities();
        callback.game.switchView(ScreenView.START_VIEW, ScreenView.GAME_VIEW);
    }
}
