package com.rennovel.escaptain.actors;

import com.badlogic.gdx.utils.Pool;

/**
 * Makes PooledCharacterActor instances; BattleStage casts obtain() results to that type.
 */
final class CharacterPool extends Pool {
	CharacterPool(BattleStage battleStage) {
	}

	@Override
	protected final PooledCharacterActor newObject() {
		return new PooledCharacterActor();
	}
}
