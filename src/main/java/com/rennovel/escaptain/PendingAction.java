/*
 * A mutable, reusable record of one pending action. reset returns every field to its default and
 * returns the record itself for chaining; EMPTY is one shared instance.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.utils.Array;

public final class PendingAction {
    public static final PendingAction EMPTY = new PendingAction();

    public ActionType state;
    public ObstacleType type;
    public float originY;
    public float originX;
    public int count;
    public boolean active;
    public Array items = new Array();

    public final PendingAction reset() {
        state = null;
        type = null;
        originX = 0;
        originY = 0;
        count = 0;
        active = false;
        items.clear();
        return this;
    }
}
