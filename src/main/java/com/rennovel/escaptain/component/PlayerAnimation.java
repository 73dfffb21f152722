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
    public float friction = 0.7f;
    public boolean jumping;
    public boolean interrupted;
    public Vector2 acceleration = new Vector2();
    public String animationName;
    /**
     * Starts with zero capacity and grows on the first add.
     */
    public Array frames = new Array(0);
    public float frameTime = 0.0f;
    public boolean looping = false;
    public HashMap<Power, SoundInfo> animations;
    public SoundInfo soundInfo;

    /**
     * state goes back to RUN and frames is emptied in place; power, velocity, acceleration, speed,
     * animationName, animations and soundInfo carry over to the next user.
     */
    @Override
    public void reset() {
        jumping = false;
        state = Motion.RUN;
        friction = 0.1f;
        interrupted = false;
        frames.clear();
        looping = false;
        frameTime = 0.0f;
    }
}
