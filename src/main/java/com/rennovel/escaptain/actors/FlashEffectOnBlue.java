/*
 * Runs when the blue-scene enemy reaches x 220: it shows the marble effect at (200, 150), then
 * hides it after 0.25 s.
 */
package com.rennovel.escaptain.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

final class FlashEffectOnBlue implements Runnable {
	private final AnimatedActor effect;
	
	FlashEffectOnBlue(final BattleStage battleStage, final AnimatedActor effect) {
		this.effect = effect;
	}

	@Override
	public final void run() {
		effect.setVisible(true);
		effect.setPosition(200, 150);
		effect.addAction(sequence(delay(0.25f), visible(false)));
	}
}
