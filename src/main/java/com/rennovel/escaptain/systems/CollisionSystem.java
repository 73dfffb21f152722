/*
 * Resolves collisions each frame in three passes over entity lists fetched in addedToEngine:
 * entities with TimedAction against PathComponent platforms, then PlayerAnimation entities against
 * EntityState hazards, then the same players against Dialogue vehicles. Every pass builds the same
 * swept box from the mover's Bounds and MoveState and handles at most the first overlapping target
 * for that mover. Landings can snap a mover onto a ramp and tilt it. Hazard and vehicle hits
 * either go through RunnerSystem for SUPER_TWO players or to the HitListener or VehicleSystem,
 * with GameState.tickCooldown deciding whether the player gets a pooled Tag.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Rectangle;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Dialogue;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.Spawn;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.component.TimedAction;

public final class CollisionSystem extends EntitySystem {
	/**
	 * Used only to create Tag components and look up systems; the entity lists come from the
	 * engine passed to addedToEngine.
	 */
	private PooledEngine engine;

	/**
	 * Live views filled in addedToEngine; update reads them without checks, so it must not run
	 * before the system is added.
	 */
	private ImmutableArray<Entity> playerEntities, hazardEntities,vehicleEntities,
	platformEntities, solidEntities;
	/**
	 * Static scratch rectangle shared by every CollisionSystem instance and overwritten before
	 * each mover's checks.
	 */
	private static Rectangle hitBox = new Rectangle();
	/**
	 * Called only from the hazard pass, never for landings or vehicles.
	 */
	private HitListener listener;
	public CollisionSystem(final PooledEngine engine, HitListener listener){
		this.engine = engine;
		this.listener = listener;
	}

	@Override
	public final void addedToEngine(final Engine engine) {
		super.addedToEngine(engine);

		// Each family needs just one component, so any entity holding TimedAction is run against
		// platforms and any holding EntityState counts as a hazard.
		playerEntities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
		platformEntities = engine.getEntitiesFor(Family.getFor(PathComponent.class));
		hazardEntities = engine.getEntitiesFor(Family.getFor(EntityState.class));
		engine.getEntitiesFor(Family.getFor(Spawn.class));
		vehicleEntities = engine.getEntitiesFor(Family.getFor(Dialogue.class));
		solidEntities = engine.getEntitiesFor(Family.getFor(TimedAction.class));
	}

	@Override
	public final void update(final float deltaTime) {
		// Landing pass: every TimedAction entity must also carry Bounds, MoveState and Transform,
		// since their fields are read without null checks.
		int size = solidEntities.size();
		ComponentMapperCache mapperCache;

		mapperCache = ComponentMapperCache.getInstance();
		for(int i = 0; i < size ; i++){

			// Example of the swept box below: velocity (300, -500) and deltaTime 0.02 move the
			// left edge 6 units back, widen the box by 6 so the right edge stays put, and add 10
			// to the height above the unchanged bottom.
			final Entity entity = solidEntities.get(i);
			final Bounds box = mapperCache.getMapper(Bounds.class).get(entity);
			final MoveState moveState = mapperCache.getMapper(MoveState.class).get(entity);
			final Transform transform = mapperCache.getMapper(Transform.class).get(entity);
			final TimedAction timedAction = mapperCache.getMapper(TimedAction.class).get(entity);

			// Bounds widened by the distance moved during this frame
			hitBox.set(box.bounds.x - (moveState.velocity.x * deltaTime), box.bounds.y,
					box.bounds.width + (moveState.velocity.x * deltaTime),
					box.bounds.height + Math.abs(moveState.velocity.y * deltaTime));


			// The break below runs on any overlap, so only the first overlapping platform is
			// handled, even when the mover is rising and nothing changes.
			for(int j = 0, length = platformEntities.size() ; j < length ; j++){

				final Entity entity2 = platformEntities.get(j);
				final Bounds bounds2 = mapperCache.getMapper(Bounds.class).get(entity2);
				final PathComponent path = mapperCache.getMapper(PathComponent.class).get(entity2);

				if(hitBox.overlaps(bounds2.bounds)){

					// Only movers with zero or downward vertical velocity land; a rising mover
					// passes through.
					if(moveState.velocity.y <= 0){

						// slopeDegrees starts at 180, so the grounded branch below can be reached
						// only through SLOOPUP.
						float surfaceY = 0f;
						float slopeDegrees = 180f;
						switch(path.direction){
						// Rising ramp: height grows with the mover's offset from the left edge and
						// is capped at the top. Example: offset 40 on a 100 wide, 50 tall ramp
						// gives 40*50/100 = 20 above the bottom.
						case SLOOPUP:
							surfaceY = bounds2.bounds.y +
							Math.min(bounds2.bounds.height,((box.bounds.x - bounds2.bounds.x)
									* bounds2.bounds.height/bounds2.bounds.width));

							// atan(width/height) in degrees: 10 wide by 50 tall gives about 11.3,
							// which passes the 20 degree test below, while 100 by 50 gives about
							// 63.4.
							slopeDegrees = (float)((float)Math.atan(bounds2.bounds.width/bounds2.bounds.height)
							* 180f / Math.PI);
							break;
						case SLOOPDOWN:
							// Mirror of the rising ramp: offset 40 on a 100 by 50 ramp gives
							// (100-40)*50/100 = 30 above the bottom.
							surfaceY =  bounds2.bounds.y +
							Math.min(bounds2.bounds.height,((bounds2.bounds.width
									- (box.bounds.x - bounds2.bounds.x))*bounds2.bounds.height/bounds2.bounds.width));
							slopeDegrees = 180f;
							break;
						case NONE:
							surfaceY = bounds2.bounds.y + bounds2.bounds.height;
							break;
						}
						// Steep rising ramps only mark the mover grounded without snapping it;
						// only PlayerAnimation entities tick the cooldown, and its result is
						// ignored here.
						if(slopeDegrees <= 20f){
							moveState.grounded = true;
							if(mapperCache.getMapper(PlayerAnimation.class).get(entity) != null){
								GameState.getInstance().tickCooldown();
							}
							entity.add(engine.createComponent(Tag.class));
						}else if(surfaceY >= transform.position.y){
							moveState.velocity.y = 0;
							transform.position.y = surfaceY;
							// Equal heights pass the test above, so the callback can run again on
							// later frames while the mover rests on the surface.
							if(timedAction.callback != null){
								timedAction.callback.run();
							}

							switch(path.direction){
							case SLOOPUP:
								// Example: height 50 and width 100 give a slope of -0.5 and a
								// rotation of about 26.6 degrees.
								timedAction.slope = -bounds2.bounds.height/bounds2.bounds.width;
								transform.rotation = -1f * (float)Math.toDegrees(Math.atan(timedAction.slope));
								break;
							case SLOOPDOWN:
								// 50 tall and 100 wide give slope 0.5 and a rotation of about
								// -26.6 degrees.
								timedAction.slope = bounds2.bounds.height/bounds2.bounds.width;
								transform.rotation = -1f * (float)Math.toDegrees(Math.atan(timedAction.slope));
								break;
							case NONE:
								timedAction.slope = 0;
								transform.rotation = 0;
								break;
							}
						}
					}
					break;

				}
			}
		}

		// Each player needs Bounds and MoveState besides PlayerAnimation.
		if(hazardEntities.size() != 0){

			mapperCache = ComponentMapperCache.getInstance();
			for(int i = 0, length = playerEntities.size(); i < length  ; i++){
				final Entity entity = playerEntities.get(i);
				final Bounds box = mapperCache.getMapper(Bounds.class).get(entity);
				final MoveState moveState = mapperCache.getMapper(MoveState.class).get(entity);
				final PlayerAnimation playerAnimation =
					mapperCache.getMapper(PlayerAnimation.class).get(entity);

				hitBox.set(box.bounds.x - (moveState.velocity.x * deltaTime), box.bounds.y,
						box.bounds.width + (moveState.velocity.x * deltaTime),
						box.bounds.height + Math.abs(moveState.velocity.y * deltaTime));


				for(int j = 0, size2 = hazardEntities.size() ; j < size2 ; j++){

					final Entity entity2 = hazardEntities.get(j);
					final Bounds bounds2 = mapperCache.getMapper(Bounds.class).get(entity2);
					final EntityState entityState = mapperCache.getMapper(EntityState.class).get(entity2);
					// Hazards the player is immune to, or any hazard while invulnerable,
					// never hit.
					final boolean ignore = playerAnimation.immuneTo.contains(entityState.obstacleType,true) || playerAnimation.invulnerable;

					// Every hit below sets visible to false, so each hazard can hit only once.
					if(hitBox.overlaps(bounds2.bounds) && !ignore && entityState.visible){

						// Active hazards report gameOver false; inactive ones play the lose-life
						// sound and report gameOver true.
						if(entityState.active){
							entityState.visible = false;

							// SUPER_TWO players absorb the hit through RunnerSystem; neither the
							// listener nor the cooldown is touched.
							if(playerAnimation.power == Power.SUPER_TWO){
								engine.getSystem(RunnerSystem.class);
								RunnerSystem.activateSuper(entity);
							}else{
								listener.onHit(entity,false);
								if(GameState.getInstance().tickCooldown()){
									moveState.velocity.x = 0;
									entity.add(engine.createComponent(Tag.class));
								}
							}
							// The hazard's MoveState is optional; when present, its horizontal
							// motion stops after an active hit.
							MoveState hazardState = mapperCache.getMapper(MoveState.class).get(entity2);
							if(hazardState != null){
								hazardState.velocity.x = 0;
							}
						}else{

							SoundPlayer.getInstance().playRandomSound(SoundType.LOSE_LIFE);

							entityState.visible = false;
							if(playerAnimation.power == Power.SUPER_TWO){
								engine.getSystem(RunnerSystem.class);
								RunnerSystem.activateSuper(entity);
							}else{
								listener.onHit(entity,true);
								if(GameState.getInstance().tickCooldown()){
									entity.add(engine.createComponent(Tag.class));
								}
							}
						}
						// One hazard per player per frame; other overlapping hazards wait for
						// later frames.
						break;
					}
				}
			}
		}

		// Vehicles need Bounds, Dialogue and ColoredSprite.
		if(vehicleEntities.size() != 0){

			mapperCache = ComponentMapperCache.getInstance();
			final int playerSize = playerEntities.size();

			for(int i = 0; i < playerSize  ; i++){

				final Entity entity = playerEntities.get(i);
				final Bounds box = mapperCache.getMapper(Bounds.class).get(entity);
				final MoveState moveState = mapperCache.getMapper(MoveState.class).get(entity);
				final PlayerAnimation playerAnimation =
					mapperCache.getMapper(PlayerAnimation.class).get(entity);

				hitBox.set(box.bounds.x - (moveState.velocity.x * deltaTime), box.bounds.y,
						box.bounds.width + (moveState.velocity.x * deltaTime),
						box.bounds.height + Math.abs(moveState.velocity.y * deltaTime));

				final int vehicleCount = vehicleEntities.size();

				for(int j = 0; j < vehicleCount ; j++){

					final Entity entity2 = vehicleEntities.get(j);
					final Bounds bounds2 = mapperCache.getMapper(Bounds.class).get(entity2);
					final Dialogue vehicle = mapperCache.getMapper(Dialogue.class).get(entity2);
					final ColoredSprite sprite = mapperCache.getMapper(ColoredSprite.class).get(entity2);
					// Immunity works as in the hazard pass, but on the vehicle's obstacle type.
					final boolean ignore = playerAnimation.immuneTo.contains(vehicle.obstacleType,true) || playerAnimation.invulnerable;

					if(hitBox.overlaps(bounds2.bounds) && !ignore){

						// Damage applies only while the vehicle is visible and unfinished. Overlap
						// alone still updates the sprite below.
						if(vehicle.visible && !vehicle.finished) {

							SoundPlayer.getInstance().playRandomSound(SoundType.LOSE_LIFE);

							if(playerAnimation.power == Power.SUPER_TWO){

								engine.getSystem(RunnerSystem.class);
								RunnerSystem.activateSuper(entity);

							}else{
								engine.getSystem(VehicleSystem.class);
								VehicleSystem.addPassenger(engine, entity,entity2);
								if(GameState.getInstance().tickCooldown()){
									entity.add(engine.createComponent(Tag.class));
								}
							}

							// The vehicle hides once its passengers reach its capacity.
							if(vehicle.passengers.size == vehicle.capacity){
								vehicle.visible = false;
							}
						}

						// Any non-ignored overlap switches to the loaded animation, even on a
						// hidden or finished vehicle; the case-insensitive name check skips the
						// call when it is already set.
						if(!sprite.sprite.getAnimation().name
								.equalsIgnoreCase(vehicle.loadedAnimation)){
							sprite.sprite.setAnimation(vehicle.loadedAnimation);
						}
						break;
					}
				}
			}
		}
	}
}
