/*
 * Adapts ShotListener to the game screen, sending only each shot's end point to
 * GameScreen.spawnShotImpact; the start coordinates are ignored.
 */
package com.rennovel.escaptain;

import com.rennovel.escaptain.systems.ShotListener;

final class ViewportForwarder implements ShotListener {
    private GameScreen controller;

    ViewportForwarder(final GameScreen screen) {
        controller = screen;
    }

    @Override
    public final void onShot(final float fromX, final float fromY, final float toX, final float toY) {
        controller.spawnShotImpact(toX, toY);
    }

}
