/*
 * Pooled component with a 3D position, a 2D scale, a rotation and a texture rotation; reset
 * restores the defaults of origin, scale one and no rotation, writing into the existing vectors.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public class Transform extends Component implements Pool.Poolable {

    public Vector3 position = new Vector3();
    public Vector2 scale = new Vector2(1, 1);
    public float rotation = 0;
    public float textureRotation = 0;

    @Override
    public void reset() {
        position.set(0,0,0);
        scale.set(1,1);
        rotation = 0f;
        textureRotation = 0f;

    }
}
