package com.rennovel.escaptain.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

/**
 * Shows the attack animation and throws the star from (100, 120) to (200, 220) in 0.15 s, then hides it back
 * at the start. The 30° rotation adds up over cycles.
 */
final class RedShotRunnable implements Runnable {
	private final PooledCharacterActor target;
	private final Power power;
	
	private final ImageActor effect;
	
	RedShotRunnable(final BattleStage battleStage, final PooledCharacterActor target, final Power power, final ImageActor effect) {
		this.target = target;
		this.power = power;
		
		this.effect = effect;
	}

	@Override
	public final void run() {
		target.sprite.setAnimation(BallColor.RED.animations.get(power).attack);
		effect.addAction(sequence(visible(true), parallel(moveTo(200, 220, 0.15f), rotateBy(30, 0.15f)), visible(false), moveTo(100, 120)));
	}
}
