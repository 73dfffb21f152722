/*
 * Runs when the pink-scene enemy reaches x 250: it switches the ball to its attack animation and
 * the enemy to "bi dinh trai tim", and throws the heart.
 */
package com.rennovel.escaptain.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.component.Power;

final class PinkHeartRunnable implements Runnable {
	private final PooledCharacterActor target;
	private final Power power;
	private final PooledCharacterActor subject;
	
	private final ImageActor effect;
	
	PinkHeartRunnable(final BattleStage battleStage, final PooledCharacterActor target, final Power power, 
			final PooledCharacterActor subject,
			final ImageActor effect) {
		this.target = target;
		this.power = power;
		this.subject = subject;
		
		this.effect = effect;
	}

	@Override
	public final void run() {
		target.sprite.setAnimation(BallColor.PINK.animations.get(power).attack);
		subject.sprite.setAnimation("bi dinh trai tim");
		
		// The heart grows to 1.3 while moving to x 250 minus half its width, y 100, over 0.3 s,
		// rises 400 in 0.5 s, then returns to scale 0 at (100, 150) for the next cycle.
		effect.addAction(sequence(parallel(scaleTo(1.3f, 1.3f, 0.3f), moveTo(250 - effect.getWidth() / 2, 100, 0.3f)), moveBy(0,  400, 0.5f), scaleTo(0, 0), moveTo(100, 150)));
	}
}
