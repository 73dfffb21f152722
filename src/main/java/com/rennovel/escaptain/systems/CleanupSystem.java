/*
 * Runs over spawned sprites that have Spawn, ColoredSprite and Transform. It holds their animation
 * clock at 900 and tags them with Tag once they have fallen far behind the camera.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Spawn;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;

public final class CleanupSystem extends IteratingSystem {

	private OrthographicCamera camera;
	private PooledEngine engine;

	public CleanupSystem(PooledEngine engine, OrthographicCamera camera) {
		super(Family.getFor(Spawn.class, ColoredSprite.class, Transform.class));

		this.camera = camera;
		this.engine = engine;
	}

	@Override
	public final void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache mc = ComponentMapperCache.getInstance();
		
		final ColoredSprite cs = mc.getMapper(ColoredSprite.class).get(entity);
		final Transform t = mc.getMapper(Transform.class).get(entity);
		
		// Pinning the time at 900 keeps the sprite on the same point of its animation instead of
		// letting its clock run on.
		if (cs.sprite.getTime() >= 900) {
			cs.sprite.setTime(900);
		}
		
		// An entity is tagged once its x is more than 200 units left of the view's left edge; with
		// camera x 1000 and viewport width 800, that means below 400.
		if (t.position.x < camera.position.x - (camera.viewportWidth / 2) - 200) {
			entity.add(engine.createComponent(Tag.class));
		}
	}

}
