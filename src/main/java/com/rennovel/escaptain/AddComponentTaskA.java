package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.component.Tag;

/**
 * Deferred task that adds an engine-created Tag component to the entity when run.
 */
final class AddComponentTaskA implements Runnable {

    private GameScreen screen;
    private final Entity entity;

    AddComponentTaskA(GameScreen screen, Entity entity) {
        this.screen = screen;
        this.entity = entity;
    }

    @Override
    public void run() {
        entity.add(screen.engine.createComponent(Tag.class));
    }
};
