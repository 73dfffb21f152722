package com.rennovel.escaptain;

import com.rennovel.escaptain.systems.ShotListener;

/**
 * Same as SizeForwarder: the shot's x and y are ignored; only its size is forwarded.
 */
final class ViewportForwarder implements ShotListener {
    private GameScreen controller;

    ViewportForwarder(final GameScreen screen) {
        controller = screen;
    }

    @Override
    public final void onShot(final float x, final float y, final float width, final float height) {
        controller.spawnTransition(width, height);
    }

}
