/*
 * Integrates velocity and acceleration into each moving entity's transform every frame. grounded
 * freezes the x axis and blocked freezes the y axis. update must set accelScale before
 * super.update runs processEntity, because processEntity reads it.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.Transform;

public final class MovementSystem extends IteratingSystem {

	private float accelScale;
	
	public MovementSystem() {
		super(Family.getFor(MoveState.class));
	}
	
	@Override
	public void processEntity(Entity entity, float deltaTime) {
		Transform transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
		MoveState state = ComponentMapperCache.getInstance().getMapper(MoveState.class).get(entity);
		
		if (!state.grounded) {
			// x += v*dt + a*dt²/2, then v += a*dt, using the old v.
			float positionX = transform.position.x + state.velocity.x * deltaTime + state.acceleration.x * accelScale;
			
			state.velocity.x += state.acceleration.x * deltaTime;
			
			transform.position.x = positionX;
		}
		
		if (!state.blocked) {
			// With vy 100, ay -2000 and deltaTime 0.1, accelScale is 0.005, so y changes by 10 -
			// 10 = 0 and vy becomes -100.
			float positionY = transform.position.y + state.velocity.y * deltaTime + state.acceleration.y * accelScale;
			
			state.velocity.y += state.acceleration.y * deltaTime;
			
			transform.position.y = positionY;
		}
	}
	
	@Override
	public void update(float deltaTime) {
		// dt^2 / 2, used for the acceleration term of the position update
		accelScale = deltaTime * deltaTime / 2f;
		
		super.update(deltaTime);
	}
}
