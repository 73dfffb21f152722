/*
 * Pooled component pointing at a parent entity with an offset; reset zeroes the offset in place
 * and drops the parent.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Target extends Component implements Pool.Poolable {
    public Entity parent;
    public Vector2 offset = new Vector2();
    @Override
    public void reset() {
        offset.set(0,0);
        parent = null;
    }
}
