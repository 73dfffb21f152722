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
		final Transform transform = mapperCache.getMapper(Transform.class).get(entity);
		final Timing timing = mapperCache.getMapper(Timing.class).get(entity);
		// scale grows by deltaTime and is capped at maxScale. Example: scale 0.5, maxScale 1, delta
		// 0.1 gives 0.6.
		timing.scale = Math.min(timing.scale + deltaTime, timing.maxScale);
		transform.scale.set(timing.scale, timing.scale);
		// With targetAngle at or below 0, angle drops by deltaTime and stops at targetAngle. With
		// targetAngle above 0, angle rises and never goes below targetAngle.
		timing.angle = Math.max(timing.angle + (timing.targetAngle > 0f ? +1 : -1) * deltaTime, timing.targetAngle);
		transform.textureRotation = timing.angle;
	}
}
