/*
 * Draws the actor held in each entity that has both CallbackComponent and Placeholder, using the
 * shared camera and batch. update both draws the actors and advances them by deltaTime, while
 * render only draws them. Both methods rely on the list fetched in addedToEngine, so neither may
 * run before the system has joined an engine.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.CallbackComponent;
import com.rennovel.escaptain.component.Placeholder;

public final class UnderlayRenderSystem extends EntitySystem {

	private ImmutableArray<Entity> actorEntities;
	private OrthographicCamera camera;
	private Batch batch;

	public UnderlayRenderSystem(OrthographicCamera camera, Batch batch) {
		this.camera = camera;
		this.batch = batch;
	}

	public final void render() {
		camera.update();
		batch.begin();

		final ComponentMapperCache mc = ComponentMapperCache.getInstance();

		for (int i = 0, s = actorEntities.size(); i < s; ++i) {
			final Entity e = actorEntities.get(i);

			final CallbackComponent callbackComponent = mc.getMapper(CallbackComponent.class).get(e);
			// Each actor is drawn with the batch's current alpha as its parent alpha.
			callbackComponent.actor.draw(batch, batch.getColor().a);
		}

		batch.end();
	}

	public final void addedToEngine(Engine engine) {
		super.addedToEngine(engine);

		actorEntities = engine.getEntitiesFor(Family.getFor(CallbackComponent.class, Placeholder.class));
	}

	@Override
	public final void update(float deltaTime) {

		// With no actors, update skips the batch's begin and end entirely; render makes no such
		// check.
		if (actorEntities.size() == 0)
			return;

		camera.update();
		batch.begin();

		final ComponentMapperCache mc = ComponentMapperCache.getInstance();

		for (int i = 0, s = actorEntities.size(); i < s; ++i) {
			final Entity e = actorEntities.get(i);

			final CallbackComponent callbackComponent = mc.getMapper(CallbackComponent.class).get(e);
			callbackComponent.actor.draw(batch, batch.getColor().a);
			// Acting after drawing means changes made by act show up on the next frame.
			callbackComponent.actor.act(deltaTime);
		}

		batch.end();
	}
}
