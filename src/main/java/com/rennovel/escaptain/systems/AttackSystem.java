/*
 * Detects when a player entity reaches a target that carries a Dialogue component, and turns that
 * contact into a punch. The target is marked finished and flung away, and the player switches to
 * its attack animation while a punch sound plays. The shot listener is given both positions and an
 * attack action is queued through addAction. A half-second window, topped up by every hit and
 * drained in update, counts consecutive hits, so how quickly hits follow each other sets the
 * queued action's count and active flag. Once the attack animation has played long enough, the
 * player returns to its run animation.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Rectangle;
import com.rennovel.escaptain.ActionType;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.PendingAction;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Dialogue;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Spare;
import com.rennovel.escaptain.component.Transform;

public class AttackSystem extends BaseSystem {

	private Rectangle hitBounds;
	private ShotListener shotListener;
	private ImmutableArray<Entity> targetEntities;
	private ImmutableArray<Entity> playerEntities;
	/**
	 * Seconds left in which a new hit still counts as consecutive; update subtracts elapsed time
	 * and clears consecutiveHits once this reaches zero or below.
	 */
	private float attackTimer;
	private int consecutiveHits;
	
	public AttackSystem(PooledEngine engine, ShotListener shotListener){
		// type of component we are looking for in each entity
		super(Family.getFor(Spare.class));
		this.hitBounds = new Rectangle();
		this.shotListener = shotListener;
		// Both lists are live engine views fetched once here, so targets or players added later
		// appear in them without fetching again.
		this.targetEntities = engine.getEntitiesFor(Family.getFor(Dialogue.class));
		this.playerEntities = engine.getEntitiesFor(Family.getFor(Spare.class));
	}


	@Override
	public void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache mc = ComponentMapperCache.getInstance();
		
		// The hit test walks the whole playerEntities list rather than using the entity passed in,
		// and each Spare entity needs Bounds, MoveState, Transform, PlayerAnimation and
		// ColoredSprite.
		for (int i = 0, s = playerEntities.size(); i < s; ++i) {
			final Entity e = playerEntities.get(i);

			final Bounds bounds = mc.getMapper(Bounds.class).get(e);
			final MoveState ms = mc.getMapper(MoveState.class).get(e);
			final Transform trans = mc.getMapper(Transform.class).get(e);
			final PlayerAnimation pa = mc.getMapper(PlayerAnimation.class).get(e);
			final ColoredSprite cs = mc.getMapper(ColoredSprite.class).get(e);
			
			hitBounds.set(bounds.bounds.x - ms.velocity.x * deltaTime, bounds.bounds.y, bounds.bounds.width + ms.velocity.x * deltaTime, bounds.bounds.height + Math.abs(ms.velocity.y * deltaTime));
			
			// loop through all targets
			for (int k = 0, z = targetEntities.size(); k < z; ++k) {
				final Entity f = targetEntities.get(k);
				final Bounds b = mc.getMapper(Bounds.class).get(f);
				final Dialogue vehicle = mc.getMapper(Dialogue.class).get(f);
				final MoveState tms = mc.getMapper(MoveState.class).get(f);
				final Transform t = mc.getMapper(Transform.class).get(f);
				
				// A target is reached when it lies from 0 up to under 150 units ahead in x and the
				// player's y is from -100 up to under 100 above it; a player at (100, 50) and a
				// target at (220, 0) give dx 120 and dy 50, so it is hit.
				if (t.position.x - trans.position.x < 150 && t.position.x - trans.position.x >= 0 && trans.position.y - t.position.y < 100 && trans.position.y - t.position.y >= -100.0f) {
					
					// Only an unfinished target is punched, so each Dialogue yields at most one
					// hit, and the break below still ends the search at the first target in range
					// even when it was already finished.
					if(!vehicle.finished){
						vehicle.visible = false;
						vehicle.finished = true;
						
						if (!cs.sprite.getAnimation().name.equalsIgnoreCase(pa.currentAnimations.attack)) {
							cs.sprite.speed = 80;
							cs.sprite.setAnimation(pa.currentAnimations.attack);
						}
						SoundPlayer.getInstance().playRandomSound(SoundType.PUNCH);
						
						float originX = (t.position.x);
						float originY = (t.position.y) + b.bounds.height;
						
						// extend the time window in which hits count as consecutive
						attackTimer += 0.5f;
						++consecutiveHits;
						
						PendingAction a = PendingAction.EMPTY.reset();
						a.state = ActionType.ATTACK;
						a.type = ObstacleType.TRUCK;
						
						// Two hits 0.3 s apart leave the timer at 0.2 before the second hit adds
						// 0.5, so the second action gets count 2 and is set active; a hit after
						// the window has drained gets count 1, and active is not set here.
						if (consecutiveHits >= 2) {
							a.active = true;
						}
						
						a.count = consecutiveHits;
						a.originX = originX;
						a.originY = originY;
						
						addAction(a);
						
						shotListener.onShot(trans.position.x, trans.position.y, t.position.x, t.position.y);
						// move the hit target away and stop it
						tms.velocity.set(3000, 700);
						tms.acceleration.set(0, 0);
						
						vehicle.repeat = true;
						
						// Restarting the sprite clock makes the 960 check below measure the attack
						// animation from this hit.
						cs.sprite.setTime(0);
					}
					
					break;
				}
			}
		
			// return to the default animation once the attack animation has run long enough
			if (cs.sprite.getAnimation().name.equalsIgnoreCase(pa.currentAnimations.attack)) {
				// With speed 80, the switch back happens once the sprite time passes 880.
				if (cs.sprite.getTime() + cs.sprite.speed > 960) {
					cs.sprite.speed = pa.currentAnimations.speed;
					cs.sprite.setAnimation(pa.currentAnimations.run);
				}
			}
		}
	}
	
	/**
	 * The window is drained before super.update, so hits made this frame add to whatever is left
	 * after the decrement, and the count is only cleared once the timer has run out.
	 */
	public void update(float deltaTime) {
		
		attackTimer -= deltaTime;
        
		if (attackTimer <= 0.0f) {
            attackTimer = 0.0f;
            consecutiveHits = 0;
        }
		
		super.update(deltaTime);
	}

}
