package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.ObstacleType;

public class Dialogue extends Component implements Pool.Poolable {

    public String name;
    public String moveAnimation;
    public Array<Entity> passengers = new Array<Entity>();
    public int capacity = 0;
    public boolean finished;
    public boolean visible = true;
    public float triggerRange;
    public Vector2 position = new Vector2();
    public ObstacleType obstacleType;
    public boolean repeat;
    public String loadedAnimation;

    public Dialogue() {
        new Vector2();
    }

    /**
     * Progress and passengers are cleared in place; moveAnimation, triggerRange, position and
     * loadedAnimation keep their old values, and name becomes empty rather than null.
     */
    @Override
    public void reset() {
        name = "";
        finished = false;
        capacity = 0;
        visible = true;
        passengers.clear();
        obstacleType = null;
        repeat = false;
    }
}
