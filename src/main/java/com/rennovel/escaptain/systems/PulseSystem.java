package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Timing;
import com.rennovel.escaptain.component.Transform;

public final class PulseSystem extends IteratingSystem {
	public PulseSystem() {
		 super(Family.getFor(Timing.class, Transform.class));
	}
	public final void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache mapperCache = ComponentMapperCache.getInstance();
		final Transform position = mapperCache.getMapper(Transform.class).get(entity);
		final Timing timing = mapperCache.getMapper(Timing.class).get(entity);
		// left grows by deltaTime and is capped at top, then becomes the uniform scale. Example:
		// left 0.5, top 1, delta 0.1 gives 0.6.
		timing.left = Math.min(timing.left + deltaTime, timing.top);
		position.scale.set(timing.left, timing.left);
		// With height at or below 0, width drops by deltaTime and stops at height. With height
		// above 0, width rises and never goes below height.
		timing.width = Math.max(timing.width + (timing.height > 0f ? +1 : -1) * deltaTime, timing.height);
		position.opacity = timing.width;
	}
}
