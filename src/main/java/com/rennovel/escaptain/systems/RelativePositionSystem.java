/*
 * Each frame, moves every Bounds rectangle to its entity's Transform position plus the Bounds
 * offset. Any entity whose bounds lie a full viewport width behind the camera is then tagged with
 * Tag, using the camera held by the engine's RenderSystem.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.ComponentType;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.utils.Bits;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;

/**
 * Set Bounds position to Transform position + Bounds offset.
 */
public final class RelativePositionSystem extends IteratingSystem {

	private PooledEngine engine;

	public RelativePositionSystem(PooledEngine engine) {
		// The family requires only Bounds, yet Transform is read below, so every Bounds entity
		// must also have a Transform.
		super(Family.getFor(ComponentType.getBitsFor(Bounds.class), new Bits(), new Bits()));
		this.engine = engine;
	}

	@Override
	public final void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache mc = ComponentMapperCache.getInstance();

		// A RenderSystem must already be registered in the engine when this runs.
		final RenderSystem rs = engine.getSystem(RenderSystem.class);
		
		final Transform t = mc.getMapper(Transform.class).get(entity);
		final Bounds b = mc.getMapper(Bounds.class).get(entity);

		
		b.bounds.x = t.position.x + b.offset.x;
		b.bounds.y = t.position.y + b.offset.y;
		
		// With camera x 1000 and viewport width 800, an entity is tagged once its right edge is at
		// 200 or less.
		if (b.bounds.x + b.bounds.width <= rs.camera.position.x - (rs.camera.viewportWidth)) {
			entity.add(engine.createComponent(Tag.class));
		}
	}

	@Override
	public final void update(float deltaTime) {
		super.update(deltaTime);
	}

}
