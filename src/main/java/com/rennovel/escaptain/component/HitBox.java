/*
 * Pooled component holding a rectangle, a damage amount, a hit flag and a source entity; reset
 * returns every field to zero, false or null.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

public class HitBox extends Component implements Pool.Poolable {

    public Rectangle bounds = new Rectangle();
    public float damage;
    public boolean hit;
    public Entity source;

    @Override
    public void reset() {
        bounds.set(0,0,0,0);
        damage = 0;
        hit = false;
        source = null;

    }
}
