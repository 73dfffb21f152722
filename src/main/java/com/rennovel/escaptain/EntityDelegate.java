/*
 * Adapts GameScreen to the EntityHandler callback: each entity it receives is passed to the
 * screen's duplicateEntity, and nothing else is done.
 */
package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.systems.EntityHandler;

final class EntityDelegate implements EntityHandler {

    private GameScreen screen;

    EntityDelegate(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(Entity entity) {
        screen.duplicateEntity(entity);
    }
}
