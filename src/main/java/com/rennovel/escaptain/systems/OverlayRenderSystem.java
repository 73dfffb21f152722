/*
 * Draws the actors held by entities that have both a CallbackComponent and a Stub, through one
 * shared Batch. addedToEngine must run before update or renderAll, because it fills the entity
 * list that both loops read. update moves each actor forward by deltaTime and then draws it at
 * full alpha. renderAll only draws, with no empty check and no camera update.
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
import com.rennovel.escaptain.component.Stub;

public final class OverlayRenderSystem extends EntitySystem {

	private OrthographicCamera camera;
	private Batch batch;
	private ImmutableArray entities;

	public OverlayRenderSystem(OrthographicCamera c, Batch b) {
		camera = c;
		batch = b;
	}
	
	public final void renderAll() {
		batch.begin();
		
		ComponentMapperCache cache = ComponentMapperCache.getInstance();

		for(int i= 0, n = entities.size(); i < n; i++) {
			Entity e = (Entity) entities.get(i);
			CallbackComponent callbackComponent = cache.getMapper(CallbackComponent.class).get(e);
			callbackComponent.actor.draw(batch, 1);
		}
		
		batch.end();
	}
	
	@Override
	public final void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		// Ashley keeps this array in step with the engine, so entities that gain or lose either
		// component show up in the next loop without another query.
		entities = engine.getEntitiesFor(Family.getFor(CallbackComponent.class, Stub.class));
	}
	
	@Override
	public final void update(float deltaTime) {
		// Returning here skips the camera update and the begin/end pair when there is nothing to
		// draw.
		if(entities.size() == 0) return;
		camera.update();
		batch.begin();
		
		for(int i= 0, n = entities.size(); i < n; i++) {
			Entity e = (Entity) entities.get(i);
			CallbackComponent callbackComponent = ComponentMapperCache.getInstance().getMapper(CallbackComponent.class).get(e);
			callbackComponent.actor.act(deltaTime);
			callbackComponent.actor.draw(batch, 1);
		}
		
		batch.end();
		
	}


	
	
}
