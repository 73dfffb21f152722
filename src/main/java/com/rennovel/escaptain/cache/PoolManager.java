package com.rennovel.escaptain.cache;

import com.animation.runtime.ParticleDefinition;
import com.animation.runtime.Particle;

import java.util.HashMap;

/**
 * Keeps one particle pool per ParticleDefinition, created on first use by either obtain or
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
	
	private void ensurePool(ParticleDefinition definition) {
		if (!pools.containsKey(definition)) {
			KeyedPool pool = new KeyedPool(definition);
			pools.put(definition, pool);
		}
	}
	
	public Particle obtain(ParticleDefinition definition) {
		ensurePool(definition);
		return (Particle) ((KeyedPool) pools.get(definition)).obtain();
	}
	
	/**
	 * The pool is found through the particle's own definition, so a particle always returns to the
	 * pool it came from.
	 */
	public void release(Particle particle) {
		ParticleDefinition definition = particle.getDefinition();
		
		ensurePool(definition);
		
		((KeyedPool) pools.get(definition)).free(particle);
		
		// Resets count to 0 and scale to 1 so a later obtain starts from these values.
		particle.setCount(0);
		particle.setScale(1f);
	}
}
