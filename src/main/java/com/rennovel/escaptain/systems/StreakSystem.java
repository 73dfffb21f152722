package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.rennovel.escaptain.ActionType;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.PendingAction;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.Follower;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;

/**
 * Flies each heart KissSystem throws toward its police officer: the heart moves with the officer
 * and closes in on it at Follower.offset, growing from its thrown size to full size. A heart that
 * reaches its officer is removed, the officer no longer hits, and an attack on POLICE is sent to
 * the listeners. Kisses within the streak window count up like the other attacks.
 */
public final class StreakSystem extends ListenerSystem {

	private PooledEngine engine;
	private ImmutableArray<Entity> hearts;
	private float cooldown;
	private int streak;

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		this.engine = (PooledEngine) engine;
		hearts = engine.getEntitiesFor(Family.getFor(Follower.class));
	}

	@Override
	public void update(float deltaTime) {
		// Each kiss adds half a second; when the window runs out the streak starts again.
		cooldown -= deltaTime;
		if (cooldown <= 0) {
			cooldown = 0;
			streak = 0;
		}

		final ComponentMapperCache mc = ComponentMapperCache.getInstance();
		for (int i = 0; i < hearts.size(); i++) {
			final Entity heart = hearts.get(i);
			final Follower follower = mc.getMapper(Follower.class).get(heart);
			final Transform transform = mc.getMapper(Transform.class).get(heart);
			final float scale = Math.min(1f, transform.scale.x + deltaTime * 2f);
			transform.scale.set(scale, scale);

			final Transform target = follower.target == null ? null : mc.getMapper(Transform.class).get(follower.target);
			final EntityState officer = follower.target == null ? null : mc.getMapper(EntityState.class).get(follower.target);
			// The officer is gone: the heart goes too.
			if (target == null || officer == null) {
				heart.add(engine.createComponent(Tag.class));
				continue;
			}
			// The heart moves with its officer and closes in on it at offset.
			final MoveState move = mc.getMapper(MoveState.class).get(heart);
			final MoveState officerMove = mc.getMapper(MoveState.class).get(follower.target);
			move.velocity.set(follower.offset);
			if (officerMove != null) {
				move.velocity.add(officerMove.velocity);
			}
			if (transform.position.x >= target.position.x) {
				officer.visible = false;
				heart.add(engine.createComponent(Tag.class));

				final PendingAction kiss = PendingAction.EMPTY.reset();
				kiss.state = ActionType.ATTACK;
				kiss.type = ObstacleType.POLICE;
				streak++;
				cooldown += .5f;
				if (streak >= 2) {
					kiss.active = true;
					kiss.count = streak;
				} else {
					kiss.active = false;
					kiss.count = 1;
				}
				kiss.originX = target.position.x;
				kiss.originY = target.position.y;
				dispatch(kiss);
			}
		}
	}
}
