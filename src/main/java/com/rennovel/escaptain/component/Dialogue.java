package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.ObstacleType;

public class Dialogue extends Component implements Pool.Poolable {

    public String name;
    public String text;
    public Array<Entity> lines = new Array<Entity>();
    public int index = 0;
    public boolean finished;
    public boolean visible = true;
    public float duration;
    public Vector2 position = new Vector2();
    public ObstacleType owner;
    public boolean repeat;
    public String speaker;

    public Dialogue() {
        new Vector2();
    }

    /**
     * Progress and lines are cleared in place; text, duration, position and speaker keep their old
     * values, and name becomes empty rather than null.
     */
    @Override
    public void reset() {
        name = "";
        finished = false;
        index = 0;
        visible = true;
        lines.clear();
        owner = null;
        repeat = false;
    }
}
