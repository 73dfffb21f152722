/*
 * Recomputes scale-driven values every frame. A shared global scale grows toward 1. Players get a
 * horizontal scale from their TimedAction slope, which sets their speed and acceleration, and
 * enemies get one that sets their size. Both lists are fetched in addedToEngine, so update must
 * not run before the system has joined an engine.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Scale;
import com.rennovel.escaptain.component.TimedAction;

public final class ScaleSystem extends EntitySystem {

	private ImmutableArray<Entity> scaleEntities;
	private ImmutableArray<Entity> enemyEntities;
	
	/**
	 * The engine argument is not used; the entity lists are fetched in addedToEngine.
	 */
	public ScaleSystem(PooledEngine engine) {
		
	}

	public final void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        
        scaleEntities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
        enemyEntities = engine.getEntitiesFor(Family.getFor(EntityState.class));
    }
	
	@Override
	public final void update(float deltaTime) {
		super.update(deltaTime);

		final ComponentMapperCache mc = ComponentMapperCache.getInstance();

		// The global scale grows by 0.05 per second and is capped at 1, so going from 0.5 to 1
		// takes 10 seconds.
		Scale.globalScale = Math.min(1.0f, Scale.globalScale + 0.05f * deltaTime);

		for (int i = 0, s = scaleEntities.size(); i < s; ++i) {
			final Entity e = scaleEntities.get(i);

			final PlayerAnimation pa = mc.getMapper(PlayerAnimation.class).get(e);
			final Scale scale = mc.getMapper(Scale.class).get(e);
			final TimedAction event = mc.getMapper(TimedAction.class).get(e);

			// The sign of slope selects scaleX: zero gives 1, positive gives 1.2 and negative
			// gives 0.8. Every PlayerAnimation entity must also carry Scale and TimedAction.
			if (event.slope == 0)
				scale.scaleX = 1;
			else if (event.slope > 0)
				scale.scaleX = 1.2f;
			else if (event.slope < 0)
				scale.scaleX = 0.8f;

			// Speed is the mean of the two scales, so scaleY 1 with scaleX 1.2 gives 1.1, and
			// acceleration is then velocity times that value.
			pa.speed = (float) (0.5 * scale.scaleY + 0.5 * scale.scaleX);
			pa.acceleration.x = pa.velocity.x * pa.speed;
			pa.acceleration.y = pa.velocity.y * pa.speed;
		}

		for (int i = 0, s = enemyEntities.size(); i < s; ++i) {
			final Entity e = enemyEntities.get(i);

			// Every EntityState entity must also carry Scale and TimedAction.
			final EntityState state = mc.getMapper(EntityState.class).get(e);
			final Scale scale = mc.getMapper(Scale.class).get(e);
			final TimedAction event = mc.getMapper(TimedAction.class).get(e);

			// Enemies use the opposite mapping: negative slope gives 1.2 and positive gives 0.4.
			if (event.slope == 0)
				scale.scaleX = 1;
			else if (event.slope < 0)
				scale.scaleX = 1.2f;
			else if (event.slope > 0)
				scale.scaleX = 0.4f;

			final float scaleScale = scale.scaleX;
			// Size is offset times scaleX, so offset (50, 40) with scaleX 0.4 gives (20, 16).
			state.size.x = state.offset.x * scaleScale;
			state.size.y = state.offset.y * scaleScale;
		}
	}

}
