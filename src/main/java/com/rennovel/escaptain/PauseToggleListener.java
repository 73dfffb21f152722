/*
 * Flips the pause menu's visibility and touchability together, but only while the game screen's
 * current view is GAME_VIEW. In any other view a toggle does nothing.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.rennovel.escaptain.actors.ToggleListener;

final class PauseToggleListener implements ToggleListener {
    private GameScreen game;

    PauseToggleListener(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    @Override
    public final void onToggle() {
        if (game.currentView == ScreenView.GAME_VIEW) {
            // Visibility and touch handling change as a pair, so a hidden menu never takes input
            // and a shown one always does.
            if (game.pauseMenu.isVisible()) {
                game.pauseMenu.setVisible(false);
                game.pauseMenu.setTouchable(Touchable.disabled);
            } else {
                game.pauseMenu.setVisible(true);
                game.pauseMenu.setTouchable(Touchable.enabled);
            }
        }
    }
}
