/*
 * Mutable, reusable state of one moving step: an index, an obstacle type, position, velocity and
 * target vectors, a path direction and type, and the carried characters. reset clears it in place,
 * keeps the same vector and array objects, and returns itself for chaining.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.component.PathDirection;
import com.rennovel.escaptain.component.PathType;

public final class StepState {
    public int index = 0;
    public ObstacleType type;
    public Vector2 position = new Vector2();
    public Vector2 velocity = new Vector2();
    public Vector2 target = new Vector2();
    public PathDirection moveType = PathDirection.NONE;
    public PathType directionType = PathType.NONE;
    public Array<CharacterType> items = new Array<CharacterType>();

    public final StepState reset() {
        type = null;
        index = 0;
        position.set(0, 0);
        velocity.set(0, 0);
        target.set(0, 0);
        moveType = PathDirection.NONE;
        directionType = PathType.NONE;
        items.clear();
        return this;
    }

}
