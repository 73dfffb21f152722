/*
 * Recomputes per-frame statistics and speeds into the GameState singleton. The constructor loads
 * base vehicle velocities from a JSON asset. Each update derives a speed multiplier from rescued,
 * player and bonus counts, scales the scroll velocity and every vehicle velocity by it, copies the
 * scroll velocity into every player, and recounts player components and colours. addedToEngine
 * runs one update at once, so GameState holds values before the first frame.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.ComponentType;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Bits;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.Rank;
import com.rennovel.escaptain.Vehicle;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Dialogue;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.Glow;
import com.rennovel.escaptain.component.HitBox;
import com.rennovel.escaptain.component.IdleMarker;
import com.rennovel.escaptain.component.Pause;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.Spare;
import com.rennovel.escaptain.component.Trigger;

import java.util.HashMap;

public final class StatsSystem extends EntitySystem {

	private ImmutableArray<Entity> entities, playerEntities;

	/**
	 * Base velocity per Vehicle, read once; update scales copies of these into GameState and
	 * leaves them unchanged.
	 */
	private final HashMap speedByType;
	private final Vector2 scrollSpeed;
	private Vehicle types[];

	public StatsSystem(){
		super();
		scrollSpeed = new Vector2(600f, 0);
		speedByType= new HashMap();
		final JsonReader reader = new JsonReader();
		// Every Vehicle constant needs an entry with a velocity array of at least two numbers, or
		// the constructor fails.
		JsonValue map = reader.parse(Gdx.files.internal("gfx/info/info.txt"));

		types = Vehicle.values();

		for(Vehicle type : types){
			float [] speed = map.get(type.name()).get("velocity").asFloatArray();
			speedByType.put(type, new Vector2(speed[0],speed[1]));
		}
		Rank.values();
	}

	@Override
	public final void addedToEngine(final Engine engine) {
		super.addedToEngine(engine);

		playerEntities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));

		// Matches entities holding any one of the four component types; its size becomes
		// liveObstacleCount.
		final Family family = Family.getFor(new Bits(), ComponentType
				.getBitsFor(EntityState.class,
						Trigger.class,
						Dialogue.class,
						Glow.class), new Bits());
		entities = engine.getEntitiesFor(family);
		this.update(0f);
	}

	@Override
	public final void update(final float deltaTime) {

		final GameState gst = GameState.getInstance();
		final ComponentMapperCache mapperCache = ComponentMapperCache.getInstance();
		final int rescuedCount = gst.rescuedCount;

		final Vector2 position = gst.scrollVelocity;
		final HashMap velocityByVehicle = gst.velocityByVehicle;

		// energy and lives follow the current player count; maxPlayers only ever rises.
		gst.energy = gst.cooldown + playerEntities.size();
		gst.lives = playerEntities.size();

		if(gst.maxPlayers < playerEntities.size()){
			gst.maxPlayers = playerEntities.size();
		}
		gst.liveObstacleCount = entities.size();

		// Example: 100 rescued, 2 players and 20 bonus give (25 + 1 + 5)/150, about 0.207, so the
		// multiplier is ln(e + 0.207), about 1.073; with all counts zero it is exactly 1.
		final float value = ((.25f * rescuedCount + .5f * playerEntities.size() +
				.25f * gst.bonusCount) / 150f);

		// Speed multiplier grows logarithmically with progress
		gst.multiplier = (float)Math.log(Math.E + value);
		// Level speed adds on top: multiplier 1 and level speed 8 give a scroll velocity of (1200,
		// 0).
		position.set(scrollSpeed).scl(gst.multiplier + gst.currentLevel.speed/8f);
		
		// velocityByVehicle must hold a vector for every Vehicle. A multiplier of 1 scales base
		// speeds by 0.8, and 1.088 scales them by about 0.906.
		for(Vehicle type : types){
			((Vector2)velocityByVehicle.get(type)).set((Vector2)speedByType.get(type)).scl(
					((gst.multiplier - 1f) * 1.5f + 1f) * 4f / 5f);
		}
		
		final int playerSize = playerEntities.size();

		for(int i = 0 ; i < playerSize ; i++){

			final PlayerAnimation playerAnimation = mapperCache
					.getMapper(PlayerAnimation.class).get(playerEntities.get(i));

			// set copies the components, so players never share the vector itself.
			playerAnimation.velocity.set(position);
		}


		// Counters restart from zero each update, so they reflect only the current players.
		gst.hitBoxCount = 0;
		gst.idleMarkerCount = 0;
		gst.spareCount = 0;
		gst.pauseCount = 0;
		gst.redCount = 0;
		gst.blueCount = 0;
		gst.pinkCount = 0;
		gst.yellowCount = 0;
		gst.superCount = 0;
		gst.normalCount = 0;

		for(int i = 0 ; i < playerEntities.size() ; i++){
			final PlayerAnimation playerAnimation = mapperCache
					.getMapper(PlayerAnimation.class).get(playerEntities.get(i));

			final HitBox hitBox = mapperCache.getMapper(HitBox.class).get(playerEntities.get(i));
			final IdleMarker idleMarker= mapperCache.getMapper(IdleMarker.class).get(playerEntities.get(i));
			final Spare spare = mapperCache.getMapper(Spare.class).get(playerEntities.get(i));
			final Pause pause = mapperCache.getMapper(Pause.class).get(playerEntities.get(i));

			// Super and normal counts include only players holding at least one of these four
			// components.
			if(hitBox != null || spare != null || idleMarker != null || pause != null){

				if(hitBox != null){
					gst.hitBoxCount++;
				}
				if(spare != null){
					gst.spareCount++;
				}
				if(idleMarker != null){
					gst.idleMarkerCount++;
				}
				if(pause != null){
					gst.pauseCount++;
				}

				if(playerAnimation.power == Power.SUPER_TWO){
					gst.superCount++;
				}else{
					gst.normalCount++;
				}
			}

			// Colour counts compare the animation name, ignoring case, with each BallColor file
			// name.
			if(playerAnimation.animationName.equalsIgnoreCase(BallColor.RED.fileName)){
				gst.redCount++;
			}

			if(playerAnimation.animationName.equalsIgnoreCase(BallColor.YELLOW.fileName)){
				gst.yellowCount++;
			}

			if(playerAnimation.animationName.equalsIgnoreCase(BallColor.PINK.fileName)){
				gst.pinkCount++;
			}

			if(playerAnimation.animationName.equalsIgnoreCase(BallColor.BLUE.fileName)){
				gst.blueCount++;
			}
		}
	}
}
