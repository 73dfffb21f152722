/*
 * Adapts HitListener to the game screen, passing each hit entity and its endgame flag straight to
 * GameScreen.spawnKnockedRunner.
 */
package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.systems.HitListener;

final class EntityForwarder implements HitListener {
    private GameScreen controller;

    EntityForwarder(final GameScreen screen) {
        controller = screen;
    }

    @Override
    public final void onHit(final Entity entity, final boolean endgame) {
        controller.spawnKnockedRunner(entity, endgame);
    }
}
