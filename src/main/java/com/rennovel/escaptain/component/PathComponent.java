/*
 * Pooled component holding a path direction, NONE at first; reset leaves the direction as it was.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class PathComponent extends Component implements Pool.Poolable {

    public PathDirection direction = PathDirection.NONE;

    @Override
    public void reset() {

    }
}
