/*
 * Actor contract: act advances by a time delta, draw renders into a batch, and finish ends the
 * actor.
 */
package com.rennovel.escaptain.component;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface EntityActor {
    void act(float delta);
    void draw(Batch batch, float delta);

    void finish();
}
