/*
 * Takes tagged entities to handlers keyed by component class, then removes them from the engine.
 * addHandler keeps one EntityHandler per class, and a later call for the same class replaces the
 * earlier one. addedToEngine must run before update, because it captures the engine and the live
 * list of Tag entities. For each tagged entity, every handler whose component the entity has is
 * called, in HashMap key order.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Tag;

import java.util.HashMap;
import java.util.Iterator;

public final class ComponentDispatchSystem extends EntitySystem {
    private Engine engine;
    private ImmutableArray entities;
    private boolean enabled = false;
    private HashMap handlers = new HashMap();

    public final void addHandler(Class clazz, EntityHandler handler) {
        this.handlers.put(clazz, handler);
    }

    public final void addedToEngine(Engine engine) {
        this.engine = engine;
        this.entities = engine.getEntitiesFor(Family.getFor(Tag.class));
    }

    /**
     * Always returns true and ignores the enabled field, so update runs on every engine update
     * while the system is attached.
     */
    public final boolean checkProcessing() {
        return true;
    }

    public final void update(float deltaTime) {
        // Pass each tagged entity to the handlers of the components it has, then remove it
        for (int i = 0; i < this.entities.size(); i++) {
            Entity entity = (Entity)this.entities.get(i);
            Iterator iterator = this.handlers.keySet().iterator();
            while (iterator.hasNext()) {
                Class cls = (Class)iterator.next();
                if (ComponentMapperCache.getInstance().getMapper(cls).get(entity) != null) {
                    EntityHandler handler = (EntityHandler)this.handlers.get(cls);
                    handler.handle(entity);
                }
            }
            this.engine.removeEntity(entity);
        }
    }
}
