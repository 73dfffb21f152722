/*
 * Advances and draws the actors held by entities that have both a CallbackComponent and a
 * Highlight, using one begin/end pair on the shared batch. The entity list is bound only in
 * addedToEngine, so update and renderActors both need the system to have been added to an engine
 * first.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.CallbackComponent;
import com.rennovel.escaptain.component.Highlight;

public final class ActorRenderSystem extends EntitySystem {
	/**
	 * This is a live family view from the engine that follows later additions and removals, which
	 * is why each call reads its size again.
	 */
	private ImmutableArray entities;
	private Batch batch;

	public ActorRenderSystem(Batch batch) {
		this.batch = batch;

	}

	/**
	 * Draws without advancing the actors, unlike update, and passes the batch color's alpha to
	 * each actor as the parent alpha.
	 */
	public final void renderActors() {
		ComponentMapperCache mappers = ComponentMapperCache.getInstance();
		batch.begin();
		int arraySize = entities.size();
		for (int i = 0; i < arraySize; i++) {
			Entity e = (Entity)entities.get(i);
			CallbackComponent c = mappers.getMapper(CallbackComponent.class)
					.get(e);
			c.actor.draw(batch, batch.getColor().a);
		}
		batch.end();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		entities = engine.getEntitiesFor(Family.getFor(CallbackComponent.class,
				Highlight.class));
	}

	@Override
	public final void update(float deltaTime) {
		// With no matching entities the batch is never begun or ended.
		if (entities.size() != 0) {
			ComponentMapperCache mappers = ComponentMapperCache.getInstance();
			int arraySize = entities.size();
			// Every actor is advanced before any is drawn, so each draw sees this frame's state.
			for (int i = 0; i < arraySize; i++) {
				Entity e = (Entity)entities.get(i);
				CallbackComponent c = mappers.getMapper(
						CallbackComponent.class).get(e);
				c.actor.act(deltaTime);
			}
			batch.begin();
			arraySize = entities.size();
			for (int i = 0; i < arraySize; i++) {
				Entity e = (Entity)entities.get(i);
				CallbackComponent c = mappers.getMapper(
						CallbackComponent.class).get(e);
				c.actor.draw(batch, batch.getColor().a);
			}
			batch.end();
		}
	}

}
