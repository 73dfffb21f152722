package com.rennovel.escaptain;

import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.component.PathType;

public final class LevelData {
    /**
     * GoalPanel reads the goals of the level after this one, at levelIndex + 1.
     */
    public int levelIndex;
    public Array<PathType> tiles = new Array<PathType>();
    public Array<ObstacleType> spawns = new Array<ObstacleType>();
    public Array<CharacterType> enemies = new Array<CharacterType>();
    public Array<ObstacleType> walls = new Array<ObstacleType>();
    public Array<Integer> goals = new Array<Integer>();
    public Array<Integer> bonuses = new Array<Integer>();
    public Array<Integer> paths = new Array<Integer>();
    public int startIndex = 0;
    /**
     * When this is zero, GoalPanel hides its bring label.
     */
    public int specialCount;
    public int prisonerCount = 0;
}
