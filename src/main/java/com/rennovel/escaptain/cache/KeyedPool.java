package com.rennovel.escaptain.cache;

import com.brashmonkey.spriter.Entity;
import com.brashmonkey.spriter.Player;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool whose new objects are Players built from the single definition given at construction.
 */
public final class KeyedPool extends Pool {

	private Entity definition;
	
	public KeyedPool(Entity definition) {
		super();
		this.definition = definition;
	}

	@Override
	protected Object newObject() {
		return new Player(definition);
	}
}
