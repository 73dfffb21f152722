package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Shows the label text during the hit; BlueSubtitleRunnable restores the name.
 */
final class BlueHeadlineRunnable implements Runnable {
	private final PooledParticleActor target;
	private final Power index;
	
	BlueHeadlineRunnable(final BattleStage battleStage, final PooledParticleActor target, final Power index) {
		this.target = target;
		this.index = index;
	}

	@Override
	public final void run() {
		target.particle.setAnimation(BallColor.BLUE.animations.get(index).label);
	}
}
