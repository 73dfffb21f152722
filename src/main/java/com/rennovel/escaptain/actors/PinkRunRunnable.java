/*
 * Resets a pink character to its run animation and, in the same call, sets its subject to a fixed
 * named animation.
 */
package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Restores both animations; the enemy's matches the one set in spawnPink.
 */
final class PinkRunRunnable implements Runnable {
	private final PooledCharacterActor target;
	private final Power power;
	private final PooledCharacterActor subject;
		
	PinkRunRunnable(final BattleStage battleStage, final PooledCharacterActor target, final Power power, final PooledCharacterActor subject) {
		this.target = target;
		this.power = power;
		this.subject = subject;
	}

	@Override
	public final void run() {
		// The run name comes from BallColor.PINK's table for the stored power.
		target.sprite.setAnimation(BallColor.PINK.animations.get(power).run);
		// This name is a literal and is not looked up by power.
		subject.sprite.setAnimation("di lai");
	}
}
