/*
 * A Runnable that, when run, creates a Tag component through the game screen's engine and adds it
 * to the entity given at construction.
 */
package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.component.Tag;

final class AddComponentTask implements Runnable {
    private GameScreen game;
    private final Entity entity;

    AddComponentTask(GameScreen game, Entity entity) {
        this.game = game;
        this.entity = entity;
    }

    @Override
    public final void run() {
        // Ashley's Entity.add replaces any Tag already on the entity rather than adding a second
        // one.
        this.entity.add(this.game.engine.createComponent(Tag.class));
    }
}
