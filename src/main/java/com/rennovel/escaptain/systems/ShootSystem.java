/*
 * Lets each entity with Pause shoot robots. Every enemy of obstacle type ROBOT within 300 units of
 * it is paused, tagged with Tag, reported to the shot listener and queued as an attack action,
 * while the shooter plays a shoot sound and switches to its attack animation. A shot counter with
 * a half-second window per shot, drained in update, sets each action's count and active flag. The
 * attack animation reverts to run once its clock reaches 900.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.escaptain.ActionType;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.PendingAction;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.Pause;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;

public class ShootSystem extends BaseSystem {

	private PooledEngine engine;
	private ShotListener shotListener;
	
	private ImmutableArray<Entity> enemyEntities;
	/**
	 * Seconds in which another shot still adds to shotCount; each shot adds 0.5, and update clears
	 * shotCount once this reaches zero.
	 */
	private float cooldownTimer;
	private int shotCount;
	
	public ShootSystem(PooledEngine engine, ShotListener shotListener){
		// type of component we are looking for in each entity
		super(Family.getFor(Pause.class));
		this.engine = engine;
		this.shotListener = shotListener;
	}
	
	public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        
        enemyEntities = engine.getEntitiesFor(Family.getFor(EntityState.class));
    }

	@Override
	public void processEntity(Entity entity, float deltaTime) {
		final ComponentMapperCache mc = ComponentMapperCache.getInstance();
		
	
		// Each Pause entity needs ColoredSprite, PlayerAnimation and Transform.
		final ColoredSprite cs = mc.getMapper(ColoredSprite.class).get(entity);
		final PlayerAnimation pa = mc.getMapper(PlayerAnimation.class).get(entity);
		
		if (cs.sprite.getAnimation().name.equalsIgnoreCase(pa.currentAnimations.attack)) {
			if (cs.sprite.getTime() >= 900) {
				cs.sprite.setAnimation(pa.currentAnimations.run);
			}
		}
		
		// loop through all targets
		for (int i = 0, s = enemyEntities.size(); i < s; ++i) {
			final Entity f = enemyEntities.get(i);
			final EntityState state = mc.getMapper(EntityState.class).get(f);
			
			if (state.obstacleType != ObstacleType.ROBOT) continue;
				
			final Transform t1 = mc.getMapper(Transform.class).get(entity);
			final Transform t2 = mc.getMapper(Transform.class).get(f);
			
			// Range is straight-line distance, so a robot 200 units right and 250 down from the
			// shooter, about 320 away, is out of range.
			if (Vector2.dst(t1.position.x, t1.position.y, t2.position.x, t2.position.y) <= 300) {
				
				SoundPlayer.getInstance().playRandomSound(SoundType.SHOOT);
				state.paused = true;
				
				f.add(engine.createComponent(Tag.class));
				shotListener.onShot(t1.position.x, t1.position.y, t2.position.x, t2.position.y);
				
				cs.sprite.setAnimation(pa.currentAnimations.attack);
				
				float originX = (t2.position.x);
				float originY = (t2.position.y);
				
				PendingAction a = PendingAction.EMPTY.reset();
				a.state = ActionType.ATTACK;
				a.type = ObstacleType.ROBOT;
				++shotCount;
				
				// The first shot in a window reports count 1 and inactive; a second shot within
				// 0.5 s reports count 2 and active, a third reports count 3, and so on.
				if (shotCount >= 2) {
					a.active = true;
					a.count = shotCount;
				} else {
					a.active = false;
					a.count = 1;
				}
				
				a.originX = originX;
				a.originY = originY;
				
				addAction(a);
				// Each robot shot in the same frame adds 0.5, so three shots together open a
				// 1.5-second window.
				cooldownTimer += 0.5f;
			}
		}
	}
	
	public void update(float deltaTime) {
		
		cooldownTimer -= deltaTime;
        
		if (cooldownTimer <= 0.0f) {
            cooldownTimer = 0.0f;
            shotCount = 0;
        }
		
		super.update(deltaTime);
	}

}
