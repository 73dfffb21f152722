/*
 * Pooled component keeping an ordered array of vectors; reset empties it in place but keeps the
 * array object itself.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class Queue extends Component implements Pool.Poolable {

    public Array<Vector2> items = new Array<Vector2>();

    @Override
    public void reset() {
        items.clear();

    }
}
