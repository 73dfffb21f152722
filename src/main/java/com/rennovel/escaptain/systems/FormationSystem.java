/*
 * Finds the formation leader among the player characters each frame. It then squashes or stretches
 * every follower vertically, depending on how far that follower stands from an evenly spaced slot
 * behind the leader. The leader's x is kept in a static field, so every instance shares it.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Scale;
import com.rennovel.escaptain.component.Speed;
import com.rennovel.escaptain.component.Transform;

public final class FormationSystem extends EntitySystem {
	
	private ImmutableArray entities;
	
	private static float lastLeaderX;
	
	public FormationSystem(PooledEngine engine) {
		entities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}

	@Override
	public void update(float deltaTime) {
		// Scans from the last entity down. The first leader found leads, and the
		// loop then breaks.
		for (int i = entities.size() - 1; i >= 0; i--) {
			Entity entity = (Entity) entities.get(i);
			
			PlayerAnimation state = ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class).get(entity);
			Transform transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
			ComponentMapperCache.getInstance().getMapper(Speed.class).get(entity);
			
			if (state.leader) {
				lastLeaderX = transform.position.x;
				
				// The gap between slots shrinks as the formation grows and never exceeds 40.
				// entities.size() is at least 1 here, because the leader was found in the list.
				float interval = Speed.maxSpeed / entities.size();
				
				if (interval >= 40f) {
					interval = 40f;
				}
				
				// Stretch or squash each follower depending on how far it is from its slot behind the leader
				for (int j = 0; j < entities.size(); j++) {
					PlayerAnimation follower = ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class).get((Entity) entities.get(j));
					Transform followerTransform = ComponentMapperCache.getInstance().getMapper(Transform.class).get((Entity) entities.get(j));
					Scale followerScale = ComponentMapperCache.getInstance().getMapper(Scale.class).get((Entity) entities.get(j));
					
					// Slots are indexed by list position, counting the leader's own index. With
					// leader x 500 and interval 40, entry 1 aims at 420, and a follower at 405,
					// more than 10 units behind its slot, gets scaleY 1.2.
					float followerX = lastLeaderX - ((j + 1) * interval);
					
					if (!follower.leader) {
						if (followerTransform.position.x < followerX - 10f) {
							followerScale.scaleY = 1.2f;
						}
						else if (followerTransform.position.x > followerX + 10f) {
							followerScale.scaleY = 0.8f;
						}
						else {
							followerScale.scaleY = 1f;
						}
					}
					else {
						followerScale.scaleY = 1f;
					}
				}
				
				break;
			}
		}
	}
}
