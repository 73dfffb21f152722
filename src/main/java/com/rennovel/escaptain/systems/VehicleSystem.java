/*
 * Runs vehicle entities, meaning those with a Dialogue component. spawnVehicle builds one from a
 * StepState and the CarLevel at step.index. addPassenger clones the player's sprite into a
 * passenger listed on a vehicle. Each frame, processEntity eases passengers to their seats and
 * turns the sprite toward Transform.rotation. It also copies vehicle.position into the move
 * velocity when a PlayerAnimation entity is in range. Once repeat is set, the vehicle spins and
 * drops its passengers. Past the right screen edge it gains a Tag, which ComponentDispatchSystem
 * handles and removes. addedToEngine must run before processEntity, because it sets
 * vehicleTargets.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.rennovel.escaptain.AnimationType;
import com.rennovel.escaptain.CarLevel;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.StepState;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Scale;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.TimedAction;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.component.Dialogue;
import com.rennovel.render.SpriterAsset;

/**
 * Spawns vehicles per step, eases passenger entities toward their seats, and starts a vehicle
 * moving once a PlayerAnimation entity comes within its triggerRange horizontally.
 */
public class VehicleSystem extends IteratingSystem {
	/**
	 * Live list of PlayerAnimation entities. Any of them can start a vehicle.
	 */
	private ImmutableArray vehicleTargets;
	private PooledEngine pooledEngine;
	/**
	 * Its x position, plus the screen width, marks where a repeating vehicle counts as off screen.
	 */
	private OrthographicCamera camera;
	public VehicleSystem(final PooledEngine apooledEngine, OrthographicCamera pcamera) {
		// The family needs only Dialogue, but processEntity also reads ColoredSprite, Transform,
		// TimedAction and MoveState. spawnVehicle attaches all of them to every vehicle it
		// creates.
		super(Family.getFor(Dialogue.class));
		pooledEngine = apooledEngine;
		camera = pcamera;
	}

	/**
	 * Adds a copy of the player's sprite as a new passenger entity while passengers.size is below
	 * capacity. Because capacity is step.index + 1, a vehicle spawned at step n takes at most n + 1
	 * passengers. Does nothing if the vehicle has no component or no passengers.
	 */
	public static void addPassenger(PooledEngine engine, Entity player, Entity vehicle) {
		final Dialogue vehicleComponent = ComponentMapperCache.getInstance().getMapper(Dialogue.class).get(vehicle);
		if (vehicleComponent != null && vehicleComponent.passengers != null) {
			final int count = vehicleComponent.passengers.size;
			if (count < vehicleComponent.capacity) {
				final Entity passenger = engine.createEntity();
				final Transform transform = engine.createComponent(Transform.class);
				final ColoredSprite sprite = engine.createComponent(ColoredSprite.class);
				final Bounds bounds = engine.createComponent(Bounds.class);
				final Hidden hidden = engine.createComponent(Hidden.class);
				// The passenger gets a newly pooled sprite with the player's skeleton entity,
				// scale, animation and angle, but it shares the player's drawable object.
				final ColoredSprite coloredSprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(player);
				final Transform coloredSpt = ComponentMapperCache.getInstance().getMapper(Transform.class).get(player);
				sprite.sprite = PoolManager.getInstance().obtain(coloredSprite.sprite.getEntity());
				sprite.sprite.setScale(coloredSprite.sprite.getScale());
				sprite.sprite.setAnimation(coloredSprite.sprite.getAnimation());	
				sprite.sprite.setAngle(coloredSprite.sprite.getAngle());
				sprite.drawable = coloredSprite.drawable;
				// Starts at the player's x and y. processEntity then eases it toward its seat.
				transform.position.x = coloredSpt.position.x;
				transform.position.y = coloredSpt.position.y;
				passenger.add(transform);
				passenger.add(sprite);
				passenger.add(bounds);
				passenger.add(hidden);
				engine.addEntity(passenger);
				// The passenger's index in this list sets its seat offset in processEntity.
				vehicleComponent.passengers.add(passenger);
			}
		}
	}
	public final void spawnVehicle(final StepState step) {
		final Entity entity = pooledEngine.createEntity();
		final Dialogue vehicle = pooledEngine.createComponent(Dialogue.class);
		vehicle.obstacleType = ObstacleType.TRUCK;
		final Transform transform = pooledEngine.createComponent(Transform.class);
		final Bounds bounds = pooledEngine.createComponent(Bounds.class);
		final MoveState move = pooledEngine.createComponent(MoveState.class);
		final Scale scale = pooledEngine.createComponent(Scale.class);
		final TimedAction timedAction = pooledEngine.createComponent(TimedAction.class);
		final Hidden hidden = pooledEngine.createComponent(Hidden.class);
		final ColoredSprite coloredSprite = pooledEngine.createComponent(ColoredSprite.class);
		final SpriterAsset characterAsset = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);
		final CarLevel[] values = CarLevel.values();
		// Only an index inside the CarLevel table gets a name, sprite, bounds and speeds. For a
		// larger index the entity is still added, with default components. Example: with three
		// levels, index 3 skips this block.
		if (step.index <= values.length - 1) {
			final CarLevel value = values[step.index];
			vehicle.name = value.name;
			vehicle.capacity = step.index + 1;
			move.acceleration.set(step.velocity.x, step.velocity.y);
			coloredSprite.drawable = characterAsset.drawer;
			coloredSprite.sprite = PoolManager.getInstance().obtain(characterAsset.data.getEntity(value.name));
			coloredSprite.sprite.setAnimation(value.animations.moveAnimation);
			// Example: step.index 2 scales the sprite to 0.7.
			coloredSprite.sprite.setScale(0.5f + step.index / 10f);
			coloredSprite.sprite.speed = -40;
			bounds.bounds.width = value.size.x;
			bounds.bounds.height = value.size.y;
			// Example: width 200 gives offset.x -50.
			bounds.offset.x = -bounds.bounds.width / 4;
			bounds.offset.y = 0;
			// z -1 makes ZOrderComparator place the vehicle after entities with higher z, so it is
			// drawn over them.
			transform.position.set(step.target.x, step.target.y, -1);
			// vehicle.position is not where the vehicle appears. processEntity copies it into
			// move.velocity once a target comes in range.
			vehicle.position.set(step.position.x, step.position.y);
			// A zero move.velocity means "not started"; processEntity fills it once a target is
			// near. A vehicle.position of (0, 0) therefore never counts as started.
			move.velocity.set(0, 0);
			// The level's speed value becomes the horizontal trigger distance. Example: 300 lets a
			// target within 300 units on x start the vehicle.
			vehicle.triggerRange = value.speed;
			vehicle.moveAnimation = value.animations.moveAnimation;
			vehicle.loadedAnimation = value.animations.loadedAnimation;
		}
		entity.add(hidden);
		entity.add(vehicle);
		entity.add(bounds);
		entity.add(transform);
		entity.add(move);
		entity.add(timedAction);
		entity.add(coloredSprite);
		entity.add(scale);
		pooledEngine.addEntity(entity);
	}

	
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		vehicleTargets = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}
	
	public void processEntity(Entity entity, float d) {
		final ComponentMapperCache mapperCache = ComponentMapperCache.getInstance();
		final ColoredSprite coloredSprite = mapperCache.getMapper(ColoredSprite.class).get(entity);
		final Dialogue vehicle = mapperCache.getMapper(Dialogue.class).get(entity);
		final Transform transform = mapperCache.getMapper(Transform.class).get(entity);
		final TimedAction action =  mapperCache.getMapper(TimedAction.class).get(entity);
		final MoveState move =  mapperCache.getMapper(MoveState.class).get(entity);
		if (vehicle.repeat) {
			// Drop the passengers and mark the vehicle for removal once it is off screen
			coloredSprite.sprite.setAngle(coloredSprite.sprite.getAngle() + 10);
			for (int i = 0; i < vehicle.passengers.size; i++) {
				final Entity passenger = vehicle.passengers.get(i);
				final Transform position = mapperCache.getMapper(Transform.class).get(passenger);
				if (position != null) {
					// Dropped passengers move to x -50 and leave the list, but they stay in the
					// engine.
					position.position.x = -50;
				}
			}	
			vehicle.passengers.clear();
			if (transform.position.x > camera.position.x + Gdx.graphics.getWidth()) {
				// This runs on each frame the vehicle is past the edge, until the tagged entity is
				// handled.
				entity.add(pooledEngine.createComponent(Tag.class));
			}
			return;
		}
		if (vehicle.passengers.size > 0) {
			for (int i = 0; i < vehicle.passengers.size; i++) {
				final Entity passenger = vehicle.passengers.get(i);
				final Transform position = mapperCache.getMapper(Transform.class).get(passenger);
				// Once vehicle.finished is set, no passenger is eased any more, and each stays
				// where it is.
				if (position != null && transform!= null && !vehicle.finished) {
					// Each passenger closes d*10 of the remaining gap per frame, about one sixth
					// at 60 fps; above 0.1 s per frame this overshoots. Seats are i*10 ahead and
					// 45 up, or i*20 behind and 30 up when slope is negative.
					if (action.slope == 0) {
						// Example: vehicle x 100, passenger 1 at x 50, d 1/60. The seat is at 110,
						// the gap is 60, and the passenger moves 10, to x 60.
						position.position.x+= (transform.position.x + i * 10 - position.position.x)* d* 10;
						position.position.y+= (transform.position.y + 45 - position.position.y)* d * 10;
					}
					else if (action.slope < 0) {
						position.position.x+= (transform.position.x - i * 20 - position.position.x)* d * 10;
						position.position.y+= (transform.position.y + 30 - position.position.y) * d * 10;
					}
					else if (action.slope > 0) {
						// A positive slope uses the same seats as slope zero.
						position.position.x+= (transform.position.x + i * 10 - position.position.x)* d * 10;
						position.position.y+= (transform.position.y + 45 - position.position.y)* d * 10;
					}
				}
			}
		}
		if (coloredSprite != null) {
			final Transform vehiclePosition = mapperCache.getMapper(Transform.class).get(entity);
			final Dialogue vehicleComponent = mapperCache.getMapper(Dialogue.class).get(entity);
			// The angle closes d*5 of its gap to rotation on each frame. Example: angle 0,
			// rotation 30, d 1/60 turns it by 2.5.
			coloredSprite.sprite.setAngle(coloredSprite.sprite.getAngle() + (vehiclePosition.rotation - coloredSprite.sprite.getAngle()) * d * 5);
			for (int i = 0, size = vehicleTargets.size(); i < size; i++) {
				final Entity target = (Entity)vehicleTargets.get(i);
				final Vector3 targetPosition = mapperCache.getMapper(Transform.class).get(target).position;
				// Only the first target within triggerRange starts the move, and only while
				// move.velocity is still zero.
				if (Math.abs(vehiclePosition.position.x - targetPosition.x) <= vehicleComponent.triggerRange) {
					if (move.velocity.x == 0 && move.velocity.y == 0) {
						move.velocity.set(vehicleComponent.position.x, vehicleComponent.position.y);
						break;
					}
				}
			}
		}
	}
}
