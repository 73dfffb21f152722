/*
 * No fields: only its presence on an entity matters, so reset clears nothing.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Flag extends Component implements Pool.Poolable {

    @Override
    public void reset() {

    }
}
