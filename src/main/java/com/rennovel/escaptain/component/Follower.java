/*
 * Pooled component linking an entity to a target entity at an offset, with an active flag; reset
 * clears all three.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Follower extends Component implements Pool.Poolable {
    public Entity target;
    public Vector2 offset = new Vector2();
    public boolean active = false;

    @Override
    public void reset() {
        active = false;
        offset.set(0,0);
        target = null;
    }
}
