/*
 * Callback for shots and punches, given the shooter's and target's positions.
 */
package com.rennovel.escaptain.systems;

public interface ShotListener {

	void onShot(float fromX, float fromY, float toX, float toY);
	
}
