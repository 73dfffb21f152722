/*
 * Spawns flying enemy planes and moves them each frame. spawnPlane builds an entity with a
 * Trigger, bounds, transform, movement state and a Spriter sprite, and processEntity then runs for
 * every entity carrying a Trigger. An untriggered plane is held at a height above the platform
 * beneath it, with SUPER planes swinging up and down. It is then tested against each player's
 * swept hit box, and a hit while looping plays a sound and either passes the player to
 * RunnerSystem or copies the player's sprite as a passenger. A triggered plane is pushed up to the
 * platform surface and spins. The player and platform lists are filled only in addedToEngine, so
 * the system must join an engine before processEntity runs.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Rectangle;
import com.rennovel.escaptain.FlyingEnemyKind;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.StepState;
import com.rennovel.escaptain.AnimationType;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.component.Trigger;
import com.rennovel.render.SpriterAsset;

public class LoopingPlaneSystem extends IteratingSystem {

	/**
	 * Live view of every entity with PlayerAnimation; it is null until addedToEngine assigns it.
	 */
	private ImmutableArray<Entity> players;
	/**
	 * Live view of every entity with PathComponent, used as the platforms whose surface height
	 * planes follow; it is assigned in addedToEngine.
	 */
	private ImmutableArray<Entity> platforms;

	/**
	 * Static and reused for each player test, so all instances of this system share one rectangle
	 * that holds only the last box computed.
	 */
	private static Rectangle hitBox = new Rectangle();
	private PooledEngine engine;
	
	/**
	 * Builds a plane whose look, size, duration and animations come from the FlyingEnemyKind at
	 * state.index, and adds the entity to the engine.
	 */
	public final void spawnPlane(StepState state) {
		Entity box = engine.createEntity();
		Trigger trigger = engine.createComponent(Trigger.class);
		trigger.obstacleType = ObstacleType.PLANE;
		Transform transform = engine.createComponent(Transform.class);
		Bounds bounds = engine.createComponent(Bounds.class);
		MoveState moveState = engine.createComponent(MoveState.class);
		Hidden hidden = engine.createComponent(Hidden.class);
		ColoredSprite pSprite = engine.createComponent(ColoredSprite.class);

		SpriterAsset character = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);

		FlyingEnemyKind[] values = FlyingEnemyKind.values();
		// An index past the last kind skips the whole setup, but the entity is still added with
		// its components as the pool supplies them and no sprite set here.
		if (state.index <= values.length - 1) {
			FlyingEnemyKind type = values[state.index];

			trigger.key = type.name;
			// index is the passenger limit: processEntity copies a passenger only while
			// passengers.size is below it and stops looping once the two match, so a plane carries
			// at most one.
			trigger.index = 1;
			moveState.acceleration.set(state.velocity.x, state.velocity.y);

			pSprite.drawable = character.drawer;
			pSprite.sprite = PoolManager.getInstance().obtain(character.data.getEntity(type.name));
			pSprite.sprite.setAnimation(type.animations.flyAnimation);
			pSprite.sprite.setScale(0.7f);
			pSprite.sprite.speed = -40;
			bounds.bounds.width = type.size.x;
			bounds.bounds.height = type.size.y;
			// Centres the box on the position horizontally: a width of 60 gives an offset of -30.
			bounds.offset.x = -bounds.bounds.width / 2f;
			bounds.offset.y = 0;
			transform.position.x = state.target.x;
			transform.position.y = state.target.y;
			transform.position.z = -2;
			moveState.velocity.set(state.position.x, state.position.y);
			trigger.duration = type.speed;
			// only the first kind flies level, the others bob up and down
			if (state.index == 0) {
				trigger.target = FlyingEnemyKind.NORMAL;
				trigger.cooldown = 0;
			} else {
				trigger.target = FlyingEnemyKind.SUPER;
				// Starts at the bottom of the -120 to 120 swing that processEntity runs for SUPER
				// planes.
				trigger.cooldown = -120;
			}
			// trigger.target is a shared enum constant, so this id is the same for every plane
			// using that constant, and the latest spawn sets it.
			trigger.target.id = state.index;
			trigger.flyAnimation = type.animations.flyAnimation;
			trigger.catchAnimation = type.animations.catchAnimation;
		}
		box.add(hidden);
		box.add(trigger);
		box.add(bounds);
		box.add(transform);
		box.add(moveState);
		box.add(pSprite);
		engine.addEntity(box);
	}

	public LoopingPlaneSystem(PooledEngine engine) {
		// The family requires only Trigger, yet processEntity reads Bounds, Transform,
		// ColoredSprite and MoveState without checks, so matching entities need all of them.
		super(Family.getFor(Trigger.class));
		this.engine = engine;
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		players = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
		platforms = engine.getEntitiesFor(Family.getFor(PathComponent.class));
		
	}

	@Override
	public void processEntity(Entity entity, float deltaTime) {

		Trigger trigger = ComponentMapperCache.getInstance().getMapper(Trigger.class).get(entity);
		// Once triggered, the plane never loops again, and the collision test and passenger
		// stacking below are skipped because of the early return.
		if (trigger.triggered) {
			trigger.loop = false;
			// a triggered plane rests on the platform surface below it and spins
			ComponentMapperCache cache = ComponentMapperCache.getInstance();
			Bounds bounds = cache.getMapper(Bounds.class).get(entity);
			Transform transform = cache.getMapper(Transform.class).get(entity);
			for (int i = 0; i < platforms.size(); i++) {
				final Bounds b = cache.getMapper(Bounds.class).get(platforms.get(i));
				final PathComponent c = cache.getMapper(PathComponent.class).get(platforms.get(i));

				float x = transform.position.x;

				// The comparisons are strict, so a plane exactly on a platform edge matches
				// neither neighbour and keeps its height.
				if (x > b.bounds.x && x < b.bounds.x + b.bounds.width) {
					float slopeHeight = 0;
					switch (c.direction) {
					case SLOOPUP:
						// Height rises linearly across a SLOOPUP platform, measured from the
						// plane's bounds x: a slope 200 wide and 50 high gives 25 at 100 in and is
						// capped at 50.
						float p = (bounds.bounds.x - b.bounds.x) * b.bounds.height / b.bounds.width;
						slopeHeight = b.bounds.y + Math.min(b.bounds.height, p);
						break;
					case SLOOPDOWN:
						// SLOOPDOWN mirrors this, so on the same slope 50 in gives (200 - 50) * 50
						// / 200 = 37.5.
						float xx = (b.bounds.width - (bounds.bounds.x - b.bounds.x));
						float ps = xx * b.bounds.height / b.bounds.width;
						slopeHeight = b.bounds.y + Math.min(b.bounds.height, ps);
						break;
					case NONE:
						slopeHeight = b.bounds.y + b.bounds.height;
						break;
					}
					float py = transform.position.y;

					// The plane is only lifted, never lowered, and gets a Tag whenever it is found
					// below the surface.
					if (py < slopeHeight) {
						transform.position.y = slopeHeight;
						entity.add(engine.createComponent(Tag.class));						
					}
				}
			}

			ColoredSprite plane = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(entity);
			// -200 * 1.5 is -300 degrees per second, about -4.8 degrees in a frame of 0.016.
			plane.sprite.rotate(-200 * deltaTime * 1.5f);

			return;
		}
		Bounds bounds = ComponentMapperCache.getInstance().getMapper(Bounds.class).get(entity);
		Transform transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
		trigger = ComponentMapperCache.getInstance().getMapper(Trigger.class).get(entity);
		// follow the platform surface, the super plane oscillating around it
		for (int i = 0; i < platforms.size(); i++) {
			final Bounds b = ComponentMapperCache.getInstance().getMapper(Bounds.class).get(platforms.get(i));
			final PathComponent c = ComponentMapperCache.getInstance().getMapper(PathComponent.class).get(platforms.get(i));

			float x = transform.position.x;

			if (x > b.bounds.x && x < b.bounds.x + b.bounds.width) {
				float slopeHeight = 0;
				switch (c.direction) {
				case SLOOPUP:
					float p = (bounds.bounds.x - b.bounds.x) * b.bounds.height / b.bounds.width;
					slopeHeight = b.bounds.y + Math.min(b.bounds.height, p);
					break;
				case SLOOPDOWN:
					float xx = (b.bounds.width - (bounds.bounds.x - b.bounds.x));
					float ps = xx * b.bounds.height / b.bounds.width;
					slopeHeight = b.bounds.y + Math.min(b.bounds.height, ps);
					break;
				case NONE:
					slopeHeight = b.bounds.y + b.bounds.height;
					break;
				}
				// Trigger.enabled is static, so all SUPER planes share one swing direction.
				// cooldown moves 2 per frame regardless of deltaTime and flips before passing
				// ±120: from -120 it climbs to 118 in 119 frames.
				if (trigger.target == FlyingEnemyKind.SUPER) {
					if (Trigger.enabled) {
						if (trigger.cooldown + 2 < 120)
							trigger.cooldown += 2;
						else
							Trigger.enabled = false;
					} else {
						if (trigger.cooldown - 2 > -120)
							trigger.cooldown -= 2;
						else
							Trigger.enabled = true;
					}
				}
				// The kind's speed value is added as a fixed height above the surface; the
				// cooldown swing stays 0 for NORMAL planes.
				transform.position.y = slopeHeight + trigger.target.speed + trigger.cooldown;

			}
		}
		int playerCount = players.size();
		for (int j= 0;j< playerCount;j++) {
			Entity player = players.get(j);

			// check collision
			Bounds playerBounds = ComponentMapperCache.getInstance().getMapper(Bounds.class).get(player);
			MoveState playerMoveState = ComponentMapperCache.getInstance().getMapper(MoveState.class).get(player);
			PlayerAnimation playerAnimation = ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class).get(player);
			// The box grows by this frame's MoveState.velocity times deltaTime. At 300 and a delta
			// of 0.016 it reaches 4.8 further left.
			hitBox.set(playerBounds.bounds.x - playerMoveState.velocity.x * deltaTime, playerBounds.bounds.y,
					playerBounds.bounds.width + playerMoveState.velocity.x * deltaTime,
					playerBounds.bounds.height + Math.abs(playerMoveState.velocity.y * deltaTime));
			bounds = ComponentMapperCache.getInstance().getMapper(Bounds.class).get(entity);
			trigger = ComponentMapperCache.getInstance().getMapper(Trigger.class).get(entity);
			MoveState moveState = ComponentMapperCache.getInstance().getMapper(MoveState.class).get(entity);
			transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);

			ColoredSprite pSprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(entity);
			// Clears any rotation while this untriggered plane is tested against each player.
			pSprite.sprite.setAngle(0f);

			// contains(..., true) compares by identity. An entity already listing PLANE in its
			// immuneTo, or one that is invulnerable, passes through.
			int ignore = playerAnimation.immuneTo.contains(trigger.obstacleType, true) || playerAnimation.invulnerable ? 1 : 0;

			if (hitBox.overlaps(bounds.bounds) && ignore == 0) {
				// Only a looping plane costs a life or takes a passenger; once loop is false a hit
				// only switches the animation below.
				if (trigger.loop) {
					SoundPlayer.getInstance().playRandomSound(SoundType.LOSE_LIFE);
					if (playerAnimation.power == Power.SUPER_TWO) {
						engine.getSystem(RunnerSystem.class);
						RunnerSystem.activateSuper(player);
					} else {
						PooledEngine engine = this.engine;
						Trigger planeTrigger = ComponentMapperCache.getInstance().getMapper(Trigger.class).get(entity);
						// carry a copy of the hit sprite under the plane
						if (planeTrigger != null && planeTrigger.passengers != null && planeTrigger.passengers.size < planeTrigger.index) {
							Entity passenger = engine.createEntity();
							Transform location = engine.createComponent(Transform.class);
							ColoredSprite passengerSprite = engine.createComponent(ColoredSprite.class);
							Bounds passengerBounds = engine.createComponent(Bounds.class);
							Hidden passengerHidden = engine.createComponent(Hidden.class);
							
							ColoredSprite sourceSprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(player);

							// The passenger gets its own pooled Spriter player for the same
							// Spriter entity, with the player's animation, scale and drawer but
							// not its tint.
							passengerSprite.sprite = PoolManager.getInstance().obtain(sourceSprite.sprite.getEntity());
							passengerSprite.sprite.setAnimation(sourceSprite.sprite.getAnimation());
							passengerSprite.sprite.setScale(sourceSprite.sprite.getScale());
							passengerSprite.drawable = sourceSprite.drawable;
							passenger.add(location);
							passenger.add(passengerSprite);
							passenger.add(passengerBounds);
							passenger.add(passengerHidden);
							engine.addEntity(passenger);
							planeTrigger.passengers.add(passenger);
						}
						// tickCooldown decides whether this hit tags the player.
						if (GameState.getInstance().tickCooldown())
							player.add(this.engine.createComponent(Tag.class));
						// Looping ends once the passenger count reaches index, which is 1 for
						// spawned planes, so later hits do no more damage.
						if (trigger.passengers.size == trigger.index) {
							trigger.loop = false;
						}
					}

				}
				// The case-insensitive name check means the catch animation is set, and the speed
				// doubled from -40 to -80, only on the first overlapping frame.
				if (!pSprite.sprite.getAnimation().name.equalsIgnoreCase(trigger.catchAnimation)) {
					pSprite.sprite.setAnimation(trigger.catchAnimation);
					pSprite.sprite.speed = (pSprite.sprite.speed << 1);
				}
			}
		}
		
		// keep the carried sprites stacked under the plane
		Trigger trg = ComponentMapperCache.getInstance().getMapper(Trigger.class).get(entity);
		Transform master = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
		if (trg.passengers.size > 0) {
			for (int io = 0; io < trg.passengers.size; io++) {
				Entity event = trg.passengers.get(io);
				Transform loc = ComponentMapperCache.getInstance().getMapper(Transform.class).get(event);
				ColoredSprite sp = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(event);
				if (sp != null) {
					// The height is scaled so that a larger sprite hangs lower under the plane.
					float height = sp.sprite.getBoundingRectangle(null).size.height * sp.sprite.getScale();
					// Written as a delta, but the net effect puts x at the plane's x plus 5 per
					// slot and y at the plane's y minus the scaled height minus 10; passenger 2
					// sits 10 to the right.
					loc.position.x += (master.position.x + io * 5) - loc.position.x;
					loc.position.y += master.position.y - height - 10 - loc.position.y;
				}
			}
		}
	}

}
