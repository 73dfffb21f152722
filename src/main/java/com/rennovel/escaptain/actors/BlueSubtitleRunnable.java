package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Restores the name text 0.5 s after BlueHeadlineRunnable.
 */
final class BlueSubtitleRunnable implements Runnable {
	private final PooledParticleActor target;
	private final Power index;
	
	BlueSubtitleRunnable(final BattleStage battleStage, final PooledParticleActor target, final Power index) {
		this.target = target;
		this.index = index;
	}

	@Override
	public final void run() {
		target.particle.setAnimation(BallColor.BLUE.animations.get(index).name);
	}
}
