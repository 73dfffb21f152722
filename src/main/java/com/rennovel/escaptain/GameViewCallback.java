/*
 * Handles the pause menu's buttons. Right and left clicks post SummaryTask or RestartViewTask
 * through Gdx.app.postRunnable, so they run on the render thread at the next frame. A middle click
 * hides the menu at once and stops it taking touches.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.rennovel.escaptain.actors.ActionMenuListener;

final class GameViewCallback implements ActionMenuListener {
    /**
     * Package-visible so the posted tasks can reach the game screen through this callback.
     */
    final GameScreen game;

    GameViewCallback(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void onRightClick() {
        Gdx.app.postRunnable(new SummaryTask(this));
    }

    @Override
    public final void onLeftClick() {
        Gdx.app.postRunnable(new RestartViewTask(this));
    }

    @Override
    public final void onMiddleClick() {
        this.game.pauseMenu.setVisible(false);
        this.game.pauseMenu.setTouchable(Touchable.disabled);
    }
}
