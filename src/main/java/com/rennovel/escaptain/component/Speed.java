/*
 * Pooled component with no per-instance state; maxSpeed is a static value shared by every
 * instance.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Speed extends Component implements Pool.Poolable {

    public static float maxSpeed = 250f;

    @Override
    public void reset() {}
}
