/*
 * Spawns police and bomber enemies as Ashley entities and drives their sprites each frame. Each
 * frame it eases the sprite angle toward the transform rotation and switches to the attack
 * animation when a player character comes within range. For entities that have a listener, it
 * calls that listener once partway through the attack. spawn assembles the components and takes a
 * pooled Spriter Player from PoolManager. processEntity scans the player list that addedToEngine
 * fetches, so the system must be added to an engine before it updates.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.escaptain.AnimationType;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.StepState;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.EnemyType;
import com.rennovel.escaptain.Vehicle;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.Listener;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Scale;
import com.rennovel.escaptain.component.TimedAction;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.render.SpriterAsset;

public class CharacterSpawnSystem extends IteratingSystem {

	private ImmutableArray characters;
	private PooledEngine engine;
	private Listener listener;
	
	public CharacterSpawnSystem(PooledEngine engine, Listener listener) {
		super(Family.getFor(EntityState.class));
		
		this.engine = engine;
		this.listener = listener;
	}
	
	public void spawn(StepState state) {
		Entity entity = engine.createEntity();
		EntityState entityState = (EntityState) engine.createComponent(EntityState.class);
		Transform transform = (Transform) engine.createComponent(Transform.class);
		Bounds bounds = (Bounds) engine.createComponent(Bounds.class);
		MoveState moveState = (MoveState) engine.createComponent(MoveState.class);
		Scale scale = (Scale) engine.createComponent(Scale.class);
		TimedAction timedAction = (TimedAction) engine.createComponent(TimedAction.class);
		Hidden hidden = (Hidden) engine.createComponent(Hidden.class);
		ColoredSprite sprite = (ColoredSprite) engine.createComponent(ColoredSprite.class);
		
		SpriterAsset characterAsset = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);
		// Any obstacle type other than POLICE yields a bomber.
		EnemyType type = state.type == ObstacleType.POLICE ? EnemyType.POLICE : EnemyType.BOMBER;
		
		float accelY = -2000F;
		
		entityState.spriteName = type.name;
		moveState.acceleration.set(0f, accelY);
		
		sprite.drawable = characterAsset.drawer;
		// The Player comes from the pool keyed by the definition named after the enemy type, and
		// PoolManager.release finds that same pool again through the Player's own entity.
		sprite.sprite = PoolManager.getInstance().obtain(characterAsset.data.getEntity(type.name));
		sprite.sprite.setAnimation(type.animation.standAnimation);
		
		if (state.type == ObstacleType.POLICE) {
			sprite.sprite.speed = 40;
		}
		else {
			sprite.sprite.speed = 15;
		}
		
		Vector2 velocity = null;
		
		if (type == EnemyType.BOMBER) {
			// Only bombers get the listener, so only bombers can reach the listener.move call in
			// processEntity.
			entityState.listener = listener;
			
			// velocityByVehicle must hold an entry for the vehicle, because the value is passed to
			// moveState.velocity.set below.
			velocity = (Vector2) GameState.getInstance().velocityByVehicle.get(Vehicle.ROBOT);
			entityState.obstacleType = ObstacleType.ROBOT;
		}
		else if (type == EnemyType.POLICE) {
			velocity = (Vector2) GameState.getInstance().velocityByVehicle.get(Vehicle.POLICE);
			entityState.obstacleType = ObstacleType.POLICE;
		}
		
		transform.position.x = state.target.x;
		transform.position.y = state.target.y;
		
		// The hit box is a 30 by 30 square whose corner sits at the spawn target.
		bounds.bounds.x = transform.position.x;
		bounds.bounds.y = transform.position.y;
		bounds.bounds.width = 30f;
		bounds.bounds.height = bounds.bounds.width;
		
		moveState.velocity.set(velocity);
		moveState.acceleration.set(state.velocity);
		
		entityState.speed = type.speed;
		entityState.info = type.animation;
		entityState.animationName = type.animation.standAnimation;
		entityState.attackAnimation = type.animation.attackAnimation;
		
		entity.add(hidden);
		entity.add(entityState);
		entity.add(bounds);
		entity.add(transform);
		entity.add(moveState);
		entity.add(timedAction);
		entity.add(sprite);
		entity.add(scale);
		
		engine.addEntity(entity);
	}
	
	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		
		// Player characters are the entities with PlayerAnimation, and processEntity scans this
		// live list for its range checks.
		characters = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}
	
	@Override
	public void processEntity(Entity entity, float deltaTime) {
		ColoredSprite sprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(entity);
		
		// Entities without a ColoredSprite are skipped entirely.
		if (sprite != null) {
			Transform transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
			// The easing below closes a deltaTime times 5 share of the gap each frame: at angle 0,
			// rotation 90 and deltaTime 0.016, the angle moves to 7.2.
			EntityState state = ComponentMapperCache.getInstance().getMapper(EntityState.class).get(entity);
		
			// Ease the sprite value towards the transform's rotation
			sprite.sprite.setAngle(sprite.sprite.getAngle() + (transform.rotation - sprite.sprite.getAngle()) * deltaTime * 5f);
			
			// Until the sprite plays the attackAnimation, any player within state.speed
			// horizontally triggers the switch. Locked police are excluded.
			if (!sprite.sprite.getAnimation().name.equalsIgnoreCase(state.attackAnimation)) {
				for (int i = 0; i < characters.size(); i++) {
					Transform characterTransform = ComponentMapperCache.getInstance().getMapper(Transform.class).get((Entity) characters.get(i));
				
					// state.speed serves as the trigger distance on either side: with speed 100, a
					// player 80 units away triggers the attack and one 120 units away does not.
					if (Math.abs(transform.position.x - characterTransform.position.x) <= state.speed) {
						if (!sprite.sprite.getAnimation().name.equalsIgnoreCase(state.attackAnimation)) {
							if (state.visible) {
								if (state.spriteName.equals(EnemyType.POLICE.name)) {
									// A locked police officer, one that KissSystem has already hit
									// with a heart, ends processing for this frame without
									// attacking.
									if (state.locked) {
										return;
									}
								}
								
								sprite.sprite.setAnimation(state.attackAnimation);
								
								if (state.spriteName.equals(EnemyType.POLICE.name)) {
									SoundPlayer.getInstance().playRandomSound(SoundType.DUI_CUI);
								}
								
								// Returning after the first switch allows one trigger per frame,
								// and from the next frame the attack branch below runs instead.
								return;
							}
						}
					}
				}
			}
			else {
				if (state.listener != null) {
					// timer is set to -1 after the call, so listener.move runs once per attack for
					// as long as nothing resets timer.
					if (state.timer >= 0) {
						if (sprite.sprite.getTime() >= 700) {
							state.listener.move(transform.position.x, transform.position.y);
							state.timer = -1;
							
							if (state.spriteName.equals(EnemyType.BOMBER.name)) {
								SoundPlayer.getInstance().playRandomSound(SoundType.LUOI);
							}
						}
					}
					
					// This keeps the attack animation pinned at time 900 instead of letting it
					// advance past that point.
					if (sprite.sprite.getTime() >= 900) {
						sprite.sprite.setTime(900);
					}
				}
			}
		}
	}
}
