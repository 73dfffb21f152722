/*
 * Pooled component with per-entity x and y scale and a static globalScale shared by all instances;
 * reset returns all three to 1.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Scale extends Component implements Pool.Poolable{
    public static float globalScale = 1.0f;

    public float scaleX = 1f;
    public float scaleY = 1f;

    @Override
    public void reset() {
        globalScale = 1.0f;
        scaleY = 1.0f;
        scaleX = 1.0f;
    }
}
