package com.rennovel.escaptain.actors;

import com.badlogic.gdx.utils.Pool;

/**
 * Makes PooledParticleActor instances; BattleStage casts obtain() results to that type.
 */
final class CharacterPool extends Pool {
	CharacterPool(BattleStage battleStage) {
	}

	@Override
	protected final PooledParticleActor newObject() {
		return new PooledParticleActor();
	}
}
