package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.FlyingEnemyKind;
import com.rennovel.escaptain.ObstacleType;

public class Trigger extends Component implements Pool.Poolable {

    public static boolean enabled = true;
    public FlyingEnemyKind target;
    public String text;
    public Array<Entity> events = new Array<Entity>();
    public int index = 0;
    public boolean loop = true;
    public float cooldown = 0f;
    public float duration;
    public String name;
    public String key;
    public ObstacleType owner;
    public boolean triggered = false;

    public Trigger() {
        new Vector2();
    }

    /**
     * Reset leaves target, duration, name and key unchanged; text becomes empty rather than null.
     */
    @Override
    public void reset() {
        text = "";
        // events is public and could be set to null, so it is checked before clearing.
        if (events != null) {
            events.clear();
        }
        index = 0;
        loop = true;
        cooldown = -120f;
        owner = null;
        triggered = false;
    }
}
