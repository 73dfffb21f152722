/*
 * Pooled component counting elapsed time as a float; it starts at zero and reset sets it back to
 * zero.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Timer extends Component implements Pool.Poolable {
    public float elapsed = 0f;
    @Override
    public void reset() {
        elapsed = 0f;
    }
}
