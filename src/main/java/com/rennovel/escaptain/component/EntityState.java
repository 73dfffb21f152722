/*
 * Pooled component holding an entity's timer, offset, size, animation and sprite names, speed,
 * listener, sprite info, and active, pause and lock flags.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.ObstacleType;

public class EntityState extends Component implements Pool.Poolable {
    public float timer = 0f;

    public Vector2 offset = new Vector2();
    public Vector2 size = new Vector2();

    public boolean visible = true;
    public String animationName;

    public float speed;

    public boolean active;
    public Listener listener;
    public SpriteInfo info;

    public String attackAnimation;
    public String spriteName;
    public boolean paused = false;
    public ObstacleType obstacleType;
    public boolean locked;

    /**
     * Reset restores only the timer, flags, obstacle type and listener; offset, size, speed, info
     * and the animation and sprite names keep their old values.
     */
    @Override
    public void reset() {
        listener = null;
        active = false;
        timer = 0f;
        visible = true;
        obstacleType = null;
        paused = false;
        locked = false;
    }
}
