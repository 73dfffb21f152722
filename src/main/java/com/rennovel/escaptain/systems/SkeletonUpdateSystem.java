/*
 * Advances each ColoredSprite skeleton that also has a Transform. The sprite is moved to the
 * transform's x and y, then updated once, with its speed scaled to this frame's time.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Transform;

public final class SkeletonUpdateSystem extends IteratingSystem {
	public SkeletonUpdateSystem() {
		super(Family.getFor(ColoredSprite.class, Transform.class));
	}
	public final void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache cache = ComponentMapperCache.getInstance();
		final ColoredSprite coloredSprite = cache.getMapper(ColoredSprite.class).get(entity);
		final Transform transform = cache.getMapper(Transform.class).get(entity);
		coloredSprite.sprite.setPosition(transform.position.x, transform.position.y);
		// Scale the offset to the frame time for this update, then restore it
		final int frameOffset = coloredSprite.sprite.speed;
		// Example: speed 15 stays 15 at 1/60 s and becomes 30 at 1/30 s. The int cast truncates,
		// so speed 1 at 1/120 s becomes 0.
		coloredSprite.sprite.speed = (int)(frameOffset *  deltaTime * 60);
		coloredSprite.sprite.update();
		// Restoring the stored value stops the scaling from compounding over frames.
		coloredSprite.sprite.speed = frameOffset;
	}
}
