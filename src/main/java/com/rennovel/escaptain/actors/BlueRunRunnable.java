/*
 * Switches a character's sprite back to blue's run animation. The animation names are looked up by
 * the stored power in BallColor.BLUE.animations on every run.
 */
package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Restores the run animation 0.5 s after BlueAttackRunnable.
 */
final class BlueRunRunnable implements Runnable {
	private final PooledCharacterActor target;
	private final Power power;
	
	BlueRunRunnable(final BattleStage battleStage, final PooledCharacterActor target, final Power power) {
		this.target = target;
		this.power = power;
	}

	@Override
	public final void run() {
		target.sprite.setAnimation(BallColor.BLUE.animations.get(power).run);
	}
}
