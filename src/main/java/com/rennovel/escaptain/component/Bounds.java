/*
 * Pooled component holding a rectangle and an offset; reset zeroes both in place, keeping the same
 * objects for the next user.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Bounds extends Component implements Pool.Poolable {

    public Rectangle bounds = new Rectangle();
    public Vector2 offset = new Vector2();

    @Override
    public void reset() {
        offset.set(0,0);
        bounds.set(0,0,0,0);

    }
}
