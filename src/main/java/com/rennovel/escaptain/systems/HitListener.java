/*
 * Receives a player hit; CollisionSystem passes gameOver true for inactive hazards and false for
 * active ones.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;

public interface HitListener {
	public void onHit(Entity player, boolean gameOver);
}
