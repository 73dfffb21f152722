package com.rennovel.escaptain.cache;

import com.animation.runtime.ParticleDefinition;
import com.animation.runtime.Particle;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool whose new objects are Particles built from the single definition given at construction.
 */
public final class KeyedPool extends Pool {

	private ParticleDefinition definition;
	
	public KeyedPool(ParticleDefinition definition) {
		super();
		this.definition = definition;
	}

	@Override
	protected Object newObject() {
		return new Particle(definition);
	}
}
