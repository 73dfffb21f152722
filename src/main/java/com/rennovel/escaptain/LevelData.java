package com.rennovel.escaptain;

import com.badlogic.gdx.utils.Array;

public final class LevelData {
    /**
     * GoalPanel reads the goals of the level after this one, at levelIndex + 1.
     */
    public int levelIndex;
    public Array tiles = new Array();
    public Array spawns = new Array();
    public Array enemies = new Array();
    public Array walls = new Array();
    public Array goals = new Array();
    public Array bonuses = new Array();
    public Array paths = new Array();
    public int startIndex = 0;
    /**
     * When this is zero, GoalPanel hides its bring label.
     */
    public int specialCount;
    public int prisonerCount = 0;
}
