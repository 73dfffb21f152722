/*
 * Callback that ComponentDispatchSystem runs on a tagged entity before removing it.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;

public abstract interface EntityHandler {
    public abstract void handle(Entity entity);
}
