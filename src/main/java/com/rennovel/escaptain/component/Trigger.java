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
    public String catchAnimation;
    public Array<Entity> passengers = new Array<Entity>();
    public int index = 0;
    public boolean loop = true;
    public float cooldown = 0f;
    public float duration;
    public String flyAnimation;
    public String key;
    public ObstacleType obstacleType;
    public boolean triggered = false;

    public Trigger() {
        new Vector2();
    }

    /**
     * Reset leaves target, duration, flyAnimation and key unchanged; catchAnimation becomes empty
     * rather than null.
     */
    @Override
    public void reset() {
        catchAnimation = "";
        // passengers is public and could be set to null, so it is checked before clearing.
        if (passengers != null) {
            passengers.clear();
        }
        index = 0;
        loop = true;
        cooldown = -120f;
        obstacleType = null;
        triggered = false;
    }
}
