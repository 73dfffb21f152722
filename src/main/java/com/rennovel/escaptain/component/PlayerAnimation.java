package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;

public class PlayerAnimation extends Component implements Pool.Poolable {
    public Power power;
    public Vector2 velocity = new Vector2();
    public Motion state;
    public float speed = 1.0f;
    public float spriteScale = 0.7f;
    public boolean leader;
    public boolean interrupted;
    public Vector2 acceleration = new Vector2();
    public String animationName;
    /**
     * Starts with zero capacity and grows on the first add.
     */
    public Array immuneTo = new Array(0);
    public float invulnerableTime = 0.0f;
    public boolean invulnerable = false;
    public HashMap<Power, AnimationNames> animations;
    public AnimationNames currentAnimations;

    /**
     * state goes back to RUN and immuneTo is emptied in place; power, velocity, acceleration, speed,
     * animationName, animations and currentAnimations carry over to the next user.
     */
    @Override
    public void reset() {
        leader = false;
        state = Motion.RUN;
        spriteScale = 0.1f;
        interrupted = false;
        immuneTo.clear();
        invulnerable = false;
        invulnerableTime = 0.0f;
    }
}
