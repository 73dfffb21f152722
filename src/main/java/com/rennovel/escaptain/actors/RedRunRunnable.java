/*
 * Puts a character's sprite back on red's run animation. The names come from
 * BallColor.RED.animations for the stored power, read when the runnable runs.
 */
package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Runs 0.5 s after RedShotRunnable to restore the run animation.
 */
final class RedRunRunnable implements Runnable {
	private final PooledCharacterActor target;
	private final Power power;
	
	RedRunRunnable(final BattleStage battleStage, final PooledCharacterActor target, final Power power) {
		this.target = target;
		this.power = power;
	}

	@Override
	public final void run() {
		target.sprite.setAnimation(BallColor.RED.animations.get(power).run);
	}
}
