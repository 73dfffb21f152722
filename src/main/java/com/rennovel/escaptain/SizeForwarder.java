package com.rennovel.escaptain;

import com.rennovel.escaptain.systems.ShotListener;

final class SizeForwarder implements ShotListener {
    private GameScreen controller;

    SizeForwarder(final GameScreen screen) {
        controller = screen;
    }

    @Override
    public final void onShot(final float x, final float y, final float width, final float height) {
        // Only width and height reach the screen; the shot's position is dropped.
        controller.spawnTransition(width, height);
    }

}
