package com.rennovel.escaptain.cache;

import com.brashmonkey.spriter.Entity;
import com.brashmonkey.spriter.Player;

import java.util.HashMap;

/**
 * Keeps one Player pool per Entity, created on first use by either obtain or
 * release.
 */
public final class PoolManager {

	private HashMap pools;
	
	private static PoolManager instance;
	
	public static PoolManager getInstance() {
		if (instance == null) {
			instance = new PoolManager();
		}
		return instance;
	}
	
	private PoolManager() {
		pools = new HashMap();
	}
	
	private void ensurePool(Entity definition) {
		if (!pools.containsKey(definition)) {
			KeyedPool pool = new KeyedPool(definition);
			pools.put(definition, pool);
		}
	}
	
	public Player obtain(Entity definition) {
		ensurePool(definition);
		return (Player) ((KeyedPool) pools.get(definition)).obtain();
	}
	
	/**
	 * The pool is found through the sprite's own definition, so a sprite always returns to the
	 * pool it came from.
	 */
	public void release(Player sprite) {
		Entity definition = sprite.getEntity();
		
		ensurePool(definition);
		
		((KeyedPool) pools.get(definition)).free(sprite);
		
		// Resets time to 0 and scale to 1 so a later obtain starts from these values.
		sprite.setTime(0);
		sprite.setScale(1f);
	}
}
