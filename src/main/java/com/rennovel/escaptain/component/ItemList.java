/*
 * Pooled component with an untyped array and a dirty flag; reset empties the array in place and
 * clears the flag.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ItemList extends Component implements Pool.Poolable {

    public Array items = new Array();
    public boolean dirty = false;

    @Override
    public void reset() {
        items.clear();
        dirty = false;
    }
}
