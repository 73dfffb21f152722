/*
 * Adapts the component Listener to the game screen, turning the coordinates of each move callback
 * into a GameScreen.spawnWeb call.
 */
package com.rennovel.escaptain;

import com.rennovel.escaptain.component.Listener;

final class MoveForwarder implements Listener {

    private GameScreen controller;

    MoveForwarder(final GameScreen screen) {
        controller = screen;
    }

    @Override
    public final void move(final float x, final float y) {
        controller.spawnWeb(x, y);
    }
}
