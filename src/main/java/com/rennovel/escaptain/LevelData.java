/*
 * A plain container for one level's setup: path tiles, obstacle and prisoner lists with their
 * percent lists, truck levels and speed. It also holds the prisoner and special counts that
 * GoalPanel shows as goals.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.component.PathType;

public final class LevelData {
    public int levelIndex;
    public Array<PathType> tiles = new Array<PathType>();
    public Array<ObstacleType> obstacles = new Array<ObstacleType>();
    public Array<CharacterType> prisoners = new Array<CharacterType>();
    public Array<ObstacleType> formObstacles = new Array<ObstacleType>();
    public Array<Integer> truckLevels = new Array<Integer>();
    public Array<Integer> obstaclePercents = new Array<Integer>();
    public Array<Integer> prisonerPercents = new Array<Integer>();
    public int speed = 0;
    public int specialCount;
    public int prisonerCount = 0;
}
