/*
 * Connects ShotListener events to the game screen's spawnShotImpact, behaving exactly like
 * ViewportForwarder.
 */
package com.rennovel.escaptain;

import com.rennovel.escaptain.systems.ShotListener;

final class SizeForwarder implements ShotListener {
    private GameScreen controller;

    SizeForwarder(final GameScreen screen) {
        controller = screen;
    }

    @Override
    public final void onShot(final float fromX, final float fromY, final float toX, final float toY) {
        // Only the target position reaches the screen.
        controller.spawnShotImpact(toX, toY);
    }

}
