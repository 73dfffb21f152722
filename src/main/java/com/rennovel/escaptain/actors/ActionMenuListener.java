/*
 * Callbacks ActionMenu calls once for each click on its buttons.
 */
package com.rennovel.escaptain.actors;

public interface ActionMenuListener {
	
	void onLeftClick();
	
	void onRightClick();
	
	void onMiddleClick();

}
