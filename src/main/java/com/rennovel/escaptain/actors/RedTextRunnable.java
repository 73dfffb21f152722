package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Runs 0.5 s after RedShotRunnable to restore the name text.
 */
final class RedTextRunnable implements Runnable {
	private final PooledParticleActor target;
	private final Power index;
	
	RedTextRunnable(final BattleStage battleStage, final PooledParticleActor target, final Power index) {
		this.target = target;
		this.index = index;
	}

	@Override
	public final void run() {
		target.particle.setAnimation(BallColor.RED.animations.get(index).name);
	}
}
