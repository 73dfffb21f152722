/*
 * Pooled component pointing at an owning entity; reset drops the reference, so a reused instance
 * points nowhere.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;

public class Owner extends Component implements Pool.Poolable {
    public Entity owner;

    @Override
    public void reset() {
        owner = null;
    }
}
