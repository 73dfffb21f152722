/*
 * When run, a character still in the JUMP state is put back to RUN and its sprite restarts on the
 * run animation of its current animation set; any other state is left unchanged.
 */
package com.rennovel.escaptain.systems;

import com.rennovel.escaptain.component.Callback;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.PlayerAnimation;

final class LandingCallback implements Callback {
	private final PlayerAnimation runner;
	private final ColoredSprite sprite;

	LandingCallback(RescueSystem rescueSystem, PlayerAnimation runner,
			ColoredSprite sprite) {
		this.runner = runner;
		this.sprite = sprite;
	}

	@Override
	public final void run() {
		if (runner.state == Motion.JUMP) {
			runner.state = Motion.RUN;			
			sprite.sprite.setAnimation(runner.currentAnimations.run);
		}
	}
}
