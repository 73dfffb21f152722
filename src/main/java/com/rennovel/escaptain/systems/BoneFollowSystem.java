/*
 * Keeps each Target entity attached to a named bone of its parent's sprite skeleton. Each frame it
 * sets the entity's x and y from the bone position relative to the sprite, plus the target offset
 * and fixed adjustments, keeps z, and copies the bone angle into rotation.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Target;
import com.rennovel.escaptain.component.Transform;

public final class BoneFollowSystem extends IteratingSystem {
	public BoneFollowSystem() {
		super(Family.getFor(Target.class));
	}
	public final void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache cache = ComponentMapperCache.getInstance();
		final Target target = cache.getMapper(Target.class).get(entity);
		final Transform transform = cache.getMapper(Transform.class).get(entity);
		final Entity parent = target.parent;
		final ColoredSprite coloredSprite = cache.getMapper(ColoredSprite.class).get(parent);
		if (coloredSprite != null && coloredSprite.sprite != null && transform != null) {
			// Example: offset (0, 0), bone at (500, 300) and sprite at (400, 200) give position
			// (170, -20).
			transform.position.set(target.offset.x + coloredSprite.sprite.getBone("lxanh").position.x - coloredSprite.sprite.getX() + 70, target.offset.y + coloredSprite.sprite.getBone("lxanh").position.y - coloredSprite.sprite.getY() - 120, transform.position.z);
			transform.rotation = coloredSprite.sprite.getBone("lxanh").angle;
		}
	}
}
