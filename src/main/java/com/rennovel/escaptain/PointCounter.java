package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.component.ContactList;
import com.rennovel.escaptain.systems.EntityHandler;

final class PointCounter implements EntityHandler {
    PointCounter(GameScreen screen) {
    }

    /**
     * Adds one point for each handled entity whose contact list is not yet done.
     */
    @Override
    public void handle(Entity entity) {
        ContactList list = com.rennovel.escaptain.cache.ComponentMapperCache.getInstance().getMapper(ContactList.class).get(entity);
        if (!list.done) GameState.getInstance().misses++;
    }
}
