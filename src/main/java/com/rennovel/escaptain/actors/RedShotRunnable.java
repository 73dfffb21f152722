package com.rennovel.escaptain.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Shows the label and throws the star from (100, 120) to (200, 220) in 0.15 s, then hides it back
 * at the start. The 30° rotation adds up over cycles.
 */
final class RedShotRunnable implements Runnable {
	private final PooledParticleActor target;
	private final Power bubble;
	
	private final ImageActor effect;
	
	RedShotRunnable(final BattleStage battleStage, final PooledParticleActor target, final Power bubble, final ImageActor effect) {
		this.target = target;
		this.bubble = bubble;
		
		this.effect = effect;
	}

	@Override
	public final void run() {
		target.particle.setAnimation(BallColor.RED.animations.get(bubble).label);
		effect.addAction(sequence(visible(true), parallel(moveTo(200, 220, 0.15f), rotateBy(30, 0.15f)), visible(false), moveTo(100, 120)));
	}
}
