package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Timer;

/**
 * Counts up the Timer of each timed entity, such as the "HELP ME" call PrisonerSpawnSystem puts
 * above a prisoner group: its sprite shows once SHOW_AFTER seconds have passed, and the entity is
 * removed when LIFETIME seconds are out.
 */
public final class TimeoutSystem extends IteratingSystem {

	private static final float SHOW_AFTER = 1f;
	private static final float LIFETIME = 4f;

	private PooledEngine engine;

	public TimeoutSystem(PooledEngine engine) {
		super(Family.getFor(Timer.class));
		this.engine = engine;
	}

	@Override
	public void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache mc = ComponentMapperCache.getInstance();
		final Timer timer = mc.getMapper(Timer.class).get(entity);
		final ColoredSprite sprite = mc.getMapper(ColoredSprite.class).get(entity);
		timer.elapsed += deltaTime;
		if (sprite != null) {
			sprite.visible = timer.elapsed >= SHOW_AFTER;
		}
		if (timer.elapsed >= LIFETIME) {
			entity.add(engine.createComponent(Tag.class));
		}
	}
}
