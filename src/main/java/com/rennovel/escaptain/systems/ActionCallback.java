package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Told by ActionSystem which runners of one colour merge into one character of the given power.
 */
public interface ActionCallback {

	void onActionEvent(BallColor color, Power power, Array<Entity> entities);

}
