package com.rennovel.escaptain.actors;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Shows the attack animation during the hit; BlueRunRunnable restores the run animation.
 */
final class BlueAttackRunnable implements Runnable {
	private final PooledCharacterActor target;
	private final Power power;
	
	BlueAttackRunnable(final BattleStage battleStage, final PooledCharacterActor target, final Power power) {
		this.target = target;
		this.power = power;
	}

	@Override
	public final void run() {
		target.sprite.setAnimation(BallColor.BLUE.animations.get(power).attack);
	}
}
