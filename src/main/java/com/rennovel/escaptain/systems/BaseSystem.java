package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.rennovel.escaptain.PendingAction;

/**
 * Runs processEntity for every entity of the family it is given, each update, and hands each
 * action a subclass adds to the listeners set through ListenerSystem.
 */
public abstract class BaseSystem extends ListenerSystem {

	private Family family;
	private ImmutableArray<Entity> entities;

	public BaseSystem(Family family) {
		this.family = family;
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		entities = engine.getEntitiesFor(family);
	}

	@Override
	public void update(float deltaTime) {
		for (int i = 0; i < entities.size(); ++i) {
			processEntity(entities.get(i), deltaTime);
		}
	}

	public abstract void processEntity(Entity entity, float deltaTime);

	public final void addAction(PendingAction action) {
		dispatch(action);
	}
}
