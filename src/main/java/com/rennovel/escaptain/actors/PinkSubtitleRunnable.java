package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Restores both texts; the enemy text matches the one set in spawnPink.
 */
final class PinkSubtitleRunnable implements Runnable {
	private final PooledParticleActor target;
	private final Power index;
	private final PooledParticleActor subject;
		
	PinkSubtitleRunnable(final BattleStage battleStage, final PooledParticleActor target, final Power index, final PooledParticleActor subject) {
		this.target = target;
		this.index = index;
		this.subject = subject;
	}

	@Override
	public final void run() {
		target.particle.setAnimation(BallColor.PINK.animations.get(index).name);
		subject.particle.setAnimation("di lai");
	}
}
