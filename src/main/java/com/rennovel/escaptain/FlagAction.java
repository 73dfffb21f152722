/*
 * A scene2d Action that sets its EndPanel's finished flag on its first act and completes at once.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FlagAction extends Action {
	
	private EndPanel panel;
	
	FlagAction(EndPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public boolean act(float delta) {
		panel.finished = true;
		return true; 
	}
	
}
