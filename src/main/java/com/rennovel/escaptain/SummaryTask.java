/*
 * Run after a right click posted by GameViewCallback. It hides the pause menu and disables its
 * touches, then removes all engine entities. It calls switchView with the game and summary views
 * and finally moves the background slides to their next page.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Touchable;

final class SummaryTask implements Runnable {
    private GameViewCallback callback;

    SummaryTask(GameViewCallback m) {this.callback = m;}

    @Override
    public final void run() {
        callback.game.pauseMenu.setVisible(false);
        callback.game.pauseMenu.setTouchable(Touchable.disabled);
        callback.game.engine.removeAllEntities();
        callback.game.switchView(ScreenView.GAME_VIEW, ScreenView.SUMMARY_VIEW);
        callback.game.backgroundSlides.nextPage();
    }
}
