/*
 * Pooled component with a target angle, an angle, a scale and a max scale; reset leaves all four
 * unchanged.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Timing extends Component implements Pool.Poolable {

    public float targetAngle;
    public float scale;
    public float maxScale;
    public float angle;
    @Override
    public void reset() {

    }
}
