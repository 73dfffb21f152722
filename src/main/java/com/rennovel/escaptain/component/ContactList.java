/*
 * Pooled component tracking a target entity, a count, a done flag, an owner size type and two
 * lists: pending character types and finished entities.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.CharacterType;
import com.rennovel.escaptain.SizeType;

public class ContactList extends Component implements Pool.Poolable {

    public Entity target;
    public int count;
    public boolean done = false;
    public SizeType owner;

    public Array<CharacterType> pending = new Array<CharacterType>();
    public Array<Entity> finished = new Array<Entity>();

    public ContactList() {
        new Vector2(0f, 0f);
    }

    @Override
    public void reset() {
        done = false;
        owner = null;
        // Removing index 0 until the size reaches zero empties both arrays but keeps their backing
        // storage; target is not cleared and keeps its old reference.
        while(pending.size > 0) {
            pending.removeIndex(0);
        }
        while (finished.size > 0) {
            finished.removeIndex(0);
        }
        count = 0;

    }
}
