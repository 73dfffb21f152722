package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.component.ContactList;
import com.rennovel.escaptain.systems.EntityHandler;

final class MissCounter implements EntityHandler {
    MissCounter(GameScreen screen) {
    }

    /**
     * Counts one miss for each handled entity whose contact list is not yet done.
     */
    @Override
    public void handle(Entity entity) {
        ContactList list = com.rennovel.escaptain.cache.ComponentMapperCache.getInstance().getMapper(ContactList.class).get(entity);
        if (!list.done) GameState.getInstance().misses++;
    }
}
