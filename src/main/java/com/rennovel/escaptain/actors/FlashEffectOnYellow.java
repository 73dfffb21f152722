/*
 * Runs when the yellow-scene enemy reaches (200, 150): it shows the marble effect there, then
 * hides it 0.25 s later.
 */
package com.rennovel.escaptain.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

final class FlashEffectOnYellow implements Runnable {
	private final AnimatedActor effect;
		
	FlashEffectOnYellow(final BattleStage battleStage, final AnimatedActor effect) {
		this.effect = effect;
	}

	@Override
	public final void run() {
		effect.setVisible(true);
		effect.setPosition(200, 150);
		effect.addAction(sequence(delay(0.25f), visible(false)));
	}
}
