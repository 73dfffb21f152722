/*
 * Moves each Owner entity toward its owner's position and, when it first comes within 50 units,
 * triggers the owner: the owner's Trigger is set, its velocity cleared and a downward acceleration
 * applied, the attacker gets a Tag, and a plane attack action is queued at the owner's position.
 * cooldown and comboCount are shared by all attackers. update decays the cooldown before
 * BaseSystem processes entities, so triggers inside the accumulated window build a combo.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.rennovel.escaptain.ActionType;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.PendingAction;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.Owner;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.component.Trigger;

public class PlaneAttackSystem extends BaseSystem {

	/**
	 * Each trigger adds 0.5 seconds. Example: triggers 0.3 s apart leave 0.2 s, so the second one
	 * makes a combo of 2.
	 */
	private float cooldown;
	private int comboCount;
	private PooledEngine engine;

	public PlaneAttackSystem(PooledEngine engine) {

		super(Family.getFor(Owner.class));
		this.engine = engine;
	}

	@Override
	public void processEntity(Entity entity, float deltaTime) {

		final ComponentMapperCache mapperCache = ComponentMapperCache.getInstance();
		final Owner owner = mapperCache.getMapper(Owner.class).get(entity);
		final Transform transform = mapperCache.getMapper(Transform.class).get(entity);
		final Entity target = owner.owner;
		final Transform targetTransform = mapperCache.getMapper(Transform.class).get(target);
		// The owner's Trigger and MoveState are used only once it is in range, and must both exist
		// then.
		final Trigger trigger = mapperCache.getMapper(Trigger.class).get(target);
		final MoveState moveState = mapperCache.getMapper(MoveState.class).get(target);

		if(targetTransform != null){

			// Ease toward the target position
			transform.position.x = (transform.position.x
					+ ((targetTransform.position.x - transform.position.x) * deltaTime * 10));

			transform.position.y = (transform.position.y
					+ ((targetTransform.position.y - transform.position.y)* deltaTime * 10));

			// Squared distance to the target
			final float distance = (transform.position.x - targetTransform.position.x) *
			(transform.position.x - targetTransform.position.x) +
			(transform.position.y - targetTransform.position.y) *
			(transform.position.y - targetTransform.position.y);

			// 2500 is 50 squared, so this tests a distance under 50 units.
			if( distance < 2500f){

				if(!trigger.triggered){
					trigger.triggered = true;
					moveState.acceleration.y = -2000f;
					moveState.velocity.set(0f,0f);
					entity.add(engine.createComponent(Tag.class));

					final float x = targetTransform.position.x;
					final float y = targetTransform.position.y;

					final PendingAction rain = PendingAction.EMPTY.reset();
					rain.state = ActionType.ATTACK;
					rain.type = ObstacleType.PLANE;
					comboCount++;
					cooldown += .5f;

					// A lone trigger queues an inactive action with count 1; a second or later one
					// in the window queues an active action counting the whole combo.
					if(comboCount >= 2){
						rain.active = true;
						rain.count = comboCount;
					}else{
						rain.active = false;
						rain.count = 1;
					}

					rain.originX = x;
					rain.originY = y;
					addAction(rain);
				}
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		cooldown -= deltaTime;

		if(cooldown <= 0){
			cooldown = 0;
			comboCount = 0;
		}
		super.update(deltaTime);
	}
}
