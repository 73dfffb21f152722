/*
 * Pooled component with velocity, acceleration, and grounded and blocked flags; reset zeroes both
 * vectors in place and sets both flags false, so a reused instance starts at rest.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class MoveState extends Component implements Pool.Poolable {
    public Vector2 velocity = new Vector2();
    public Vector2 acceleration = new Vector2();
    public boolean grounded;
    public boolean blocked;

    @Override
    public void reset() {
        velocity.set(0, 0);
        acceleration.set(0, 0);
        grounded = false;
        blocked = false;
    }
}
