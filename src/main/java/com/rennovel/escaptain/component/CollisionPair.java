/*
 * Plain holder for two entities plus contact point, normal and impulse vectors; it is not a pooled
 * component.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;

public final class CollisionPair {
    public Entity first;
    public Entity second;
    public Vector2 contact = new Vector2();
    public Vector2 normal = new Vector2();
    public Vector2 impulse = new Vector2();
}
