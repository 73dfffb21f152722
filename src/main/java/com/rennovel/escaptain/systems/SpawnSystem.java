/*
 * Generates the level ahead of the players. Each frame, once the camera nears the end of the
 * terrain built so far, it adds five more segments through TerrainGenerationSystem. It then moves
 * three x cursors (truck, ground, plane) forward and sends spawn requests to VehicleSystem,
 * CharacterSpawnSystem, PrisonerSpawnSystem and LoopingPlaneSystem, which are looked up in
 * addedToEngine, so that must run before update. Each request is a StepState taken from
 * requestPool.reset() and filled in just before it is handed off. lastLandslideX is written during
 * terrain generation and read by the truck, police, robot and plane placement, so generation runs
 * first within each frame.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.escaptain.CharacterType;
import com.rennovel.escaptain.FlyingEnemyKind;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.ObstacleType;
import com.rennovel.escaptain.StepState;
import com.rennovel.escaptain.Vehicle;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PathDirection;
import com.rennovel.escaptain.component.PathType;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Transform;

public class SpawnSystem extends EntitySystem {
	/**
	 * Next x for trucks, police and robots, starting 2000 ahead; canSpawnGround rewrites its y
	 * from the terrain block under it.
	 */
	public Vector2 truckCursor = new Vector2(2000, 0);
	/**
	 * Next x for prisoner groups; its y is taken from the block under it when the furthest player
	 * comes within spawnMargin.
	 */
	public Vector2 groundCursor = new Vector2(2000, 0);
	/**
	 * Next x for planes; it is moved independently, or pinned 600 past groundCursor during a plane
	 * wave.
	 */
	public Vector2 planeCursor = new Vector2( 2000 , 0);
	/**
	 * Look-ahead distance shared by hasReachedSpawnEdge and by all three cursor checks; static, so
	 * every instance shares it.
	 */
	private static float spawnMargin = 1500;
	/**
	 * Used here only as a base for cursor step sizes.
	 */
	private static float scrollSpeed = 1500;
	private ImmutableArray<Entity> playerEntities;
	private ImmutableArray<Entity> blockEntities;
	private VehicleSystem truckSpawner;
	private CharacterSpawnSystem policeSpawner;
	private PrisonerSpawnSystem groundSpawner;
	private TerrainGenerationSystem segmentGenerator;
	private LoopingPlaneSystem planeSpawner;
	/**
	 * Direction of the last block found under a cursor, copied into each spawn request; it stays
	 * null until some cursor first lands on a block.
	 */
	private PathDirection currentSlope;
	/**
	 * x target of the last landslide segment that was kept; 0 before any landslide.
	 */
	private float lastLandslideX = 0;
	/**
	 * Set when a formation wave is due and cleared as soon as the wave is spawned in the same
	 * frame.
	 */
	private boolean planeSpawnPending = false;
	/**
	 * rescuedCount value at the last formation wave; reset to 0 while the game is not running, so
	 * counting restarts on the next run.
	 */
	private int lastPlaneSpawnTick = 0;
	// end of the terrain generated so far
	private Vector2 trailEnd = new Vector2();
	private StepState requestPool = new StepState();

	private OrthographicCamera camera;

	/**
	 * The camera is read only for its x, which is compared against trailEnd.
	 */
	public SpawnSystem(OrthographicCamera camera) {
		this.camera = camera;
	}

	/**
	 * Return a copy of v with a small randomized x offset. The offset depends on
	 * magnitude: max random offset = v.x / 10. Preserves y and sign of input.
	 */
	private static Vector2 jitterX(Vector2 v) {
		// A new vector is returned, so the velocityByVehicle entry itself is never scaled by the
		// caller.
		Vector2 out = new Vector2();
		// Example: v.x = 800 gives max 80, so out.x falls between 720 and 880.
		float max = v.x / 10f;
		float offset = (MathUtils.randomBoolean() ? 1f : -1f) * MathUtils.random(max);
		out.x = v.x + offset;
		out.y = v.y;
		return out;
	}

	private void spawnTruck() {
		GameState gameState = GameState.getInstance();
		StepState request = requestPool.reset();
		request.velocity.set(0, -2000);
		// The position field carries the jittered truck velocity, scaled by speed/4 + 1; for
		// example, level speed 4 doubles it.
		request.position.set(jitterX(gameState.velocityByVehicle.get(Vehicle.TRUCK))).scl(
				(gameState.currentLevel.speed / 4f) + 1);
		// Up to 50 units of random x spread so that consecutive trucks do not line up exactly.
		request.target.set(truckCursor.x + MathUtils.random(0, 50), truckCursor.y);
		
		//Prevent overlapping
		if(request.target.x-lastLandslideX>0){
			// Applies only when the target is ahead of lastLandslideX. It returns without spawning
			// when the gap minus 200 is within a lead that scales with how far lastLandslideX sits
			// past the furthest player.
			if((request.target.x-lastLandslideX)-200<=(lastLandslideX-maxPlayerX())/gameState.scrollVelocity.x*gameState.velocityByVehicle.get(Vehicle.TRUCK).x ){
				request.target.x =(lastLandslideX+200 + (lastLandslideX-maxPlayerX())/gameState.scrollVelocity.x*gameState.velocityByVehicle.get(Vehicle.TRUCK).x)+300;
				return;
			}
		}
		
		
		request.moveType = currentSlope;
		// Picks a random entry of truckLevels; an empty list makes nextInt(0) throw.
		request.index = gameState.currentLevel.truckLevels.get(MathUtils.random.nextInt(gameState.currentLevel.truckLevels.size));
		truckSpawner.spawnVehicle(request);
		
	}

	private void spawnPolice() {
		GameState gameState = GameState.getInstance();
		StepState request = requestPool.reset();
		request.type = (ObstacleType.POLICE);
		request.velocity.set(0, -2000);
		request.position.set(jitterX(gameState.velocityByVehicle.get(Vehicle.POLICE))).scl(
				(gameState.currentLevel.speed / 4f) + 1);
		// Unlike trucks, police get no random x spread.
		request.target.set(truckCursor.x, truckCursor.y);
		
		//Prevent overlapping
		if(request.target.x-lastLandslideX>0){
			// Same drop rule as trucks, but scaled by the police entry of velocityByVehicle.
			if((request.target.x-lastLandslideX)-200<=(lastLandslideX-maxPlayerX())/gameState.scrollVelocity.x*gameState.velocityByVehicle.get(Vehicle.POLICE).x){
				request.target.x =(lastLandslideX+200 + (lastLandslideX-maxPlayerX())/gameState.scrollVelocity.x*gameState.velocityByVehicle.get(Vehicle.POLICE).x)+200;
				return;
			}
		}
		
		
		request.moveType = currentSlope;
		policeSpawner.spawn(request);
	}

	private void spawnRobot() {
		StepState request = requestPool.reset();
		request.type = (ObstacleType.ROBOT);
		request.velocity.set(0, -2000);
		// Robots get no position or jitter, only a target on the truck cursor.
		request.target.set(truckCursor.x, truckCursor.y);
		
		//Prevent overlapping
		if(request.target.x-lastLandslideX>0){
			// Unlike trucks and police, a robot too close to lastLandslideX is pushed 450 further on
			// rather than dropped.
			if((request.target.x-lastLandslideX)<200){
				request.target.x=request.target.x+450;
			}
		}
		
		request.moveType = currentSlope;
		 policeSpawner.spawn(request);
	}

	// Spawns a group of ground characters at groundCursor
	private void spawnGroundObstacle() {
		GameState gameState = GameState.getInstance();
		StepState request = requestPool.reset();
		request.velocity.set(0, 0);
		request.position.set(0, 0);

		// random(60) yields 0..60 (61 values). At levelIndex 0 every roll takes the
		// single-character branch; at levelIndex 10 the rolls 51..60 go to the larger group.
		if (MathUtils.random(60) <= 60 - gameState.currentLevel.levelIndex) {
			request.index = (0);
		} else {
			// The result is clamped to at most 3, so the loop below adds at most four characters.
			request.index = (Math.min((int) (MathUtils.random(1, 3 + (gameState.multiplier - 1) * 50)), 3));
		}

		for (int i = 0; i < request.index + 1; i++) {
			// Example: percents 50, 30, 20 map rolls 0..50 to the first type, 51..80 to the second
			// and 81..100 to the third. If the percents sum to less than 100, a high roll matches
			// nothing and no character is added on that pass.
			int ran = MathUtils.random(100);
			int base = 0;
			int matchIndex = 0;
			// The roll of 0..100 is compared against running sums of prisonerPercents, and the
			// first bucket that holds it is taken.
			for (int j = 0; j < gameState.currentLevel.prisoners.size; j++) {
				matchIndex += gameState.currentLevel.prisonerPercents.get(j);
				if (ran <= matchIndex && ran >= base) {
					switch (gameState.currentLevel.prisoners.get(j)) {
					case RED:
						request.items.add(CharacterType.RED);
						break;
					case YELLOW:
						request.items.add(CharacterType.YELLOW);
						break;
					case BLUE:
						request.items.add(CharacterType.BLUE);
						break;
					case PINK:
						request.items.add(CharacterType.PINK);
						break;
					}
					break;
				} else {
					base += gameState.currentLevel.prisonerPercents.get(j);
				}
			}
		}

		// On a level whose first tile is NONE, the height offset is 5..245, capped at 240.
		// Otherwise it is 200 at multiplier 1 and reaches the 240 cap as the multiplier grows.
		float d = (gameState.currentLevel.tiles.first().equals(PathType.NONE) ?

		groundCursor.y + Math.min(240, (MathUtils.random.nextInt(25) * 10) + 5)

		: groundCursor.y + Math.min(240, 200 + ((gameState.multiplier - 1) * 250)));

		// When at least one count in each of the four index pairs of itemCounts is positive, the
		// random offset is used whatever the tile type.
		if ((GameState.getInstance().itemCounts.get(1) > 0 || GameState.getInstance().itemCounts.get(2) > 0)
				&& (GameState.getInstance().itemCounts.get(4) > 0 || GameState.getInstance().itemCounts.get(5) > 0)
				&& (GameState.getInstance().itemCounts.get(10) > 0 || GameState.getInstance().itemCounts.get(11) > 0)
				&& (GameState.getInstance().itemCounts.get(7) > 0 || GameState.getInstance().itemCounts.get(8) > 0)) {
			d = groundCursor.y + Math.min(240, (MathUtils.random.nextInt(25) * 10) + 5);
		}

		request.target.set(groundCursor.x, d);
		request.moveType = currentSlope;
		// wave is counted before the request is handed to spawnWave.
		gameState.wave++;
		groundSpawner.spawnWave(request);
	}

	private void spawnPlane() {
		GameState gameState = GameState.getInstance();
		StepState request = requestPool.reset();
		request.velocity.set(0, 0);
		// Planes start 200 to the left in the request's position field.
		request.position.set(-200, 0);
		request.index = (MathUtils.random.nextInt(FlyingEnemyKind.values().length));
		request.target.set(planeCursor.x, planeCursor.y);
		
	
		if(request.target.x-lastLandslideX>0){
			// Planes use a fixed 200 in place of a velocityByVehicle entry, and keep spawning with
			// the shifted target.
			if((request.target.x-lastLandslideX)-200<=(lastLandslideX-maxPlayerX())/gameState.scrollVelocity.x*200){
				request.target.x =(lastLandslideX+200 + (lastLandslideX-maxPlayerX())/gameState.scrollVelocity.x*200)+300;
			}
		}
		
		request.moveType = currentSlope;
		planeSpawner.spawnPlane(request);
	}

	private static PathDirection randomSlopeType() {
		// Rolls 1..300 slope up (15%), 301..1700 stay flat (70%) and 1701..2000 slope down (15%).
		int randomValue = MathUtils.random(1, 2000);

		if (randomValue <= 300) {
			return PathDirection.SLOOPUP;
		} else if (randomValue <= 1700) {
			return PathDirection.NONE;
		} else {
			return PathDirection.SLOOPDOWN;
		}

	}

	// Check if the camera has reached spawn trigger point
	private boolean hasReachedSpawnEdge() {
		// Example: with trailEnd.x 10000, generation starts once the camera x reaches 8500.
		return camera.position.x >= trailEnd.x - spawnMargin;
	}

	// Check if props can be spawned
	private boolean canSpawnGround() {
		ComponentMapperCache componentMapper = ComponentMapperCache.getInstance();

		// Despite its name, this gates the truck cursor. It also moves truckCursor.y and
		// currentSlope onto the block under it, so it must run before spawnTruck, spawnPolice or
		// spawnRobot.
		int size = playerEntities.size();
		float maxX = 0;
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				PlayerAnimation animation = componentMapper.getMapper(PlayerAnimation.class).get(
						playerEntities.get(i));
				Transform transform = componentMapper.getMapper(Transform.class).get(playerEntities.get(i));

				// Only the first leader counts. If none is the leader, maxX stays 0,
				// so spawning waits unless truckCursor.x is at most 1500.
				if (animation.leader) {
					maxX = transform.position.x;
					break;
				}
			}

			// Example: truckCursor.x 6000 needs the leader at x 4500 or further.
			if (maxX < (truckCursor.x - spawnMargin)) {
				return false;
			}
		} else {
			return false;
		}

		int blockSize = blockEntities.size();
		for (int i = 0; i < blockSize; i++) {
			PathComponent path = componentMapper.getMapper(PathComponent.class).get(blockEntities.get(i));
			Transform transform = componentMapper.getMapper(Transform.class).get(blockEntities.get(i));
			Bounds bounds = componentMapper.getMapper(Bounds.class).get(blockEntities.get(i));

			// The first block spanning truckCursor.x wins, and flat blocks lift the cursor 100
			// above the block. If no block spans it, the method still returns true with the old y
			// and slope.
			if (truckCursor.x >= transform.position.x && truckCursor.x <= transform.position.x + bounds.bounds.width) {
				truckCursor.y = transform.position.y;
				currentSlope = path.direction;
				if (path.direction == PathDirection.NONE) {
					truckCursor.y = transform.position.y + 100;
				}
				return true;
			}

		}

		return true;
	}

	/**
	 * Largest x among the players, or 0 when there are none.
	 */
	private float maxPlayerX() {

		// Used only by the overlap checks, which divide by the distance to this value.
		int size = playerEntities.size();
		float maxX = 0;
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				ComponentMapperCache componentMapper = ComponentMapperCache.getInstance();
				Transform transform = componentMapper.getMapper(Transform.class).get(playerEntities.get(i));

				maxX = transform.position.x > maxX ? transform.position.x : maxX;

			}

		}
		return maxX;
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		// Players are entities with PlayerAnimation, and terrain blocks are entities with
		// PathComponent.
		playerEntities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
		blockEntities = engine.getEntitiesFor(Family.getFor(PathComponent.class));
		// Ashley returns null for systems not yet in the engine, so these must be added before
		// this one.
		truckSpawner = engine.getSystem(VehicleSystem.class);
		policeSpawner = engine.getSystem(CharacterSpawnSystem.class);
		groundSpawner = engine.getSystem(PrisonerSpawnSystem.class);
		segmentGenerator = engine.getSystem(TerrainGenerationSystem.class);
		planeSpawner = engine.getSystem(LoopingPlaneSystem.class);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		GameState gameState = GameState.getInstance();
		if (!gameState.running) {
			// Keep generating flat terrain while the game is not running
			if (hasReachedSpawnEdge()) {
				int seg;
				// Each generateSegment call returns the new end point, which becomes the start of
				// the next segment.
				for (seg = 0; seg < 5; seg++) {
					StepState request = requestPool.reset();
					request.velocity.set(0, 0);
					request.position.set(0, 0);
					request.target.set(trailEnd.x, trailEnd.y);
					request.moveType = PathDirection.NONE;
					trailEnd.set(segmentGenerator.generateSegment(request));
				}
			}

			// Reset plane-spawn marker while not running
			if (lastPlaneSpawnTick != 0)
				lastPlaneSpawnTick = 0;
		} else {
			if (hasReachedSpawnEdge()) {
				GameState state = GameState.getInstance();
				int j = 0;
				while (j < 5) {
					StepState request = requestPool.reset();
					request.velocity.set(0, 0);
					request.position.set(0, 0);
					request.target.set(trailEnd.x, trailEnd.y);

					// set elevation type
					if (state.currentLevel.tiles.size == 1) {
						switch (state.currentLevel.tiles.first()) {
						case SLOOP:
							request.moveType = (randomSlopeType());
							break;
						case LAND_SLIDE:
							request.directionType = (PathType.LAND_SLIDE);
							break;

						case NONE:
							request.moveType = (PathDirection.NONE);
							break;
						default:
							break;
						}
					} else {

						// The first path type is used for the first third of prisonerCount, and the
						// second after that. A level with two or more types must therefore list at
						// least two.
						if (state.rescuedCount <= (state.currentLevel.prisonerCount / 3f)) {
							switch (state.currentLevel.tiles.first()) {
							case SLOOP:
								request.moveType = (randomSlopeType());
								break;
							case LAND_SLIDE:
								request.directionType = (PathType.LAND_SLIDE);
								break;

							case NONE:
								request.moveType = (PathDirection.NONE);
								break;
							default:
								break;
							}
						} else {
							switch (state.currentLevel.tiles.get(1)) {
							case SLOOP:
								request.moveType = (randomSlopeType());
								break;
							case LAND_SLIDE:
								request.directionType = (PathType.LAND_SLIDE);
								break;

							case NONE:
								request.moveType = (PathDirection.NONE);
								break;
							default:
								break;
							}

						}

					}

					// No continuous landslide
					if (request.directionType.equals(PathType.LAND_SLIDE)) {
						// random(14) yields 0..14, so 8 of 15 rolls cancel the landslide outright.
						if (MathUtils.random(14) > 6) {
							request.directionType = (PathType.NONE);
						} else {

							// Example: levelIndex 2 requires a gap of 1900..2900 since the last
							// kept landslide, so later levels allow them closer together.
							if ((request.target.x - lastLandslideX) <= (12 - state.currentLevel.levelIndex) * 100 + 900
									+ (MathUtils.random(1000))) {
								request.directionType = (PathType.NONE);
							} else {
								// lastLandslideX marks the last kept landslide, and the vehicle and
								// plane spawns measure their overlap gap from this same value.
								lastLandslideX = request.target.x;
							}

						}

					}

					// Append the next segment at trailEnd
					trailEnd.set(segmentGenerator.generateSegment(request));

					j++;
				}
			}

			int size = 0;
			ComponentMapperCache componentMapper = null;
			int blockSize = 0;
			float maxX = 0;
			boolean fireGenerateCheck = false;
		

			// Finds the furthest player x, which the ground check below uses.
			size = playerEntities.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					componentMapper = ComponentMapperCache.getInstance();

					Transform transform = componentMapper.getMapper(Transform.class).get(playerEntities.get(i));

					maxX = transform.position.x > maxX ? transform.position.x : maxX;
				}

				// Ground spawning follows the furthest player, not the leader used
				// for trucks and planes.
				if (maxX >= (groundCursor.x - spawnMargin)) {
					blockSize = blockEntities.size();
					for (int i = 0; i < blockSize; i++) {
						componentMapper = ComponentMapperCache.getInstance();

						PathComponent path = componentMapper.getMapper(PathComponent.class).get(blockEntities.get(i));
						Transform transform = componentMapper.getMapper(Transform.class).get(blockEntities.get(i));
						Bounds bounds = componentMapper.getMapper(Bounds.class).get(blockEntities.get(i));

						if (groundCursor.x >= transform.position.x
								&& groundCursor.x <= transform.position.x + bounds.bounds.width) {
							groundCursor.y = transform.position.y;
							currentSlope = path.direction;

							// Ground groups are always lifted 100 above the block, whatever its
							// slope, overriding the y set just above.
							groundCursor.y = transform.position.y + 100;

							break;
						}

					}

					fireGenerateCheck = true;
				}

			}

			if (!fireGenerateCheck) {
			} else {
				// random(50) yields 0..50. At levelIndex 0, rolls 21..50 (30 of 51) spawn a group;
				// higher levels spawn less often.
				if (MathUtils.random(50) > (gameState.currentLevel.levelIndex + 20)) {
					spawnGroundObstacle();
					// At multiplier 1 the step is 150, plus -30..30, plus 0..500 in steps of 50.
					groundCursor.x += scrollSpeed / 10 * (((gameState.multiplier - 1) * 4) + 1)
							+ MathUtils.random(-30, 30) + (MathUtils.random(10) * 50);
					
				} else {
					// The cursor advances 250 at multiplier 1 even when no group spawns, leaving a
					// gap.
					groundCursor.x += scrollSpeed / 6 * (((gameState.multiplier - 1) * 5) + 1);
				}

			}

			if (gameState.currentLevel.formObstacles.size > 0) {
				// A wave is armed once a quarter of prisonerCount rescues have passed since the last
				// one. The ordinary weighted spawn below is skipped on that frame.
				if (gameState.rescuedCount - lastPlaneSpawnTick >= (gameState.currentLevel.prisonerCount / 4)) {
					planeSpawnPending = true;
					lastPlaneSpawnTick = gameState.rescuedCount;
				}
			}
			if (planeSpawnPending) {
				planeSpawnPending = false;
				// The wave uses one random formObstacles entry for all of its spawns.
				int vehicleType = MathUtils.random.nextInt(gameState.currentLevel.formObstacles.size);

				int stepSum = 0;
				int diff = MathUtils.random.nextInt(5) + 10;
				if (gameState.currentLevel.formObstacles.get(vehicleType).equals(ObstacleType.PLANE)) {
					// Three to five planes are spawned, each paired with a ground group, with the
					// ground cursor stepping 300 between pairs.
					int planes = MathUtils.random.nextInt(3) + 3;
					for (int j = 0; j < planes; j++) {
						spawnGroundObstacle();
						planeCursor.x = groundCursor.x + 600;
						spawnPlane();
						groundCursor.x += 300;
					}
				} else {
					// Non-plane waves issue 10..14 spawns of the same kind, packed 100 or 150
					// apart on truckCursor.
					while (stepSum < diff) {
						switch (gameState.currentLevel.formObstacles.get(vehicleType)) {
						case POLICE:
							spawnPolice();
							truckCursor.x += 100;
							break;
						case ROBOT:
							spawnRobot();
							truckCursor.x += 150;
							break;
						case TRUCK:
							spawnTruck();
							truckCursor.x += 100;
							break;
						default:
							break;
						}

						stepSum++;
					}
				}
			} else {
				// Same cumulative-percent bucket roll as for prisoners, taken over the level's
				// obstacles.
				int ran = MathUtils.random(100);
				int base = 0;
				int matchIndex = 0;
				int itemIndex = 0;
				for (int j = 0; j < gameState.currentLevel.obstacles.size; j++) {
					matchIndex += gameState.currentLevel.obstaclePercents.get(j);
					// Rerolled on each pass but used only on the matching one; above 300 means 400
					// of 701 values spawn, otherwise the cursor still moves on and leaves a gap.
					itemIndex = MathUtils.random(700);

					if (ran <= matchIndex && ran >= base) {

						switch (gameState.currentLevel.obstacles.get(j)) {
						case POLICE:
							if (canSpawnGround()) {
								if (itemIndex > 300) {
									spawnPolice();
								}
								
								// scrollSpeed * 0 is 0, so the step is 150..750 in multiples of
								// 50.
								truckCursor.x += (scrollSpeed * 0 / 4 + (MathUtils.random(3, 15) * 50));
							}
							break;
						case ROBOT:
							if (canSpawnGround()) {
								if (itemIndex > 300) {
									spawnRobot();
								}

								truckCursor.x += (scrollSpeed * 0 / 4 + (MathUtils.random(3, 15) * 50));

							}
							break;

						case TRUCK:
							if (canSpawnGround()) {
								if (itemIndex > 300) {
									spawnTruck();
								}

								// Truck steps are 100..1000, with 100 more on itemIndex 0 or 1.
								truckCursor.x += (scrollSpeed * 0 / 4 + (MathUtils.random(2, 20) * 50));

								if (itemIndex <= 1) {
									truckCursor.x += 100;
								}
							}
							break;

						case PLANE: {
							// Same check as canSpawnGround, but for the plane cursor
							ComponentMapperCache planeMapper = ComponentMapperCache.getInstance();
							boolean canSpawnPlane = false;
							int playerCount = playerEntities.size();
							if (playerCount != 0) {
								float planeX = 0;
								for (int k = 0; k < playerCount; k++) {
									PlayerAnimation animation = planeMapper.getMapper(PlayerAnimation.class).get(
											playerEntities.get(k));
									Transform transform = planeMapper.getMapper(Transform.class).get(playerEntities.get(k));

									if (animation.leader) {
										planeX = transform.position.x;
										break;
									}
								}

								if (planeX >= (planeCursor.x - spawnMargin)) {
									int planeBlockSize = blockEntities.size();
									for (int k = 0; k < planeBlockSize; k++) {
										PathComponent path = planeMapper.getMapper(PathComponent.class).get(blockEntities.get(k));
										Transform transform = planeMapper.getMapper(Transform.class).get(blockEntities.get(k));
										Bounds bounds = planeMapper.getMapper(Bounds.class).get(blockEntities.get(k));

										if (planeCursor.x >= transform.position.x
												&& planeCursor.x <= transform.position.x + bounds.bounds.width) {
											planeCursor.y = transform.position.y;
											currentSlope = path.direction;
											if (path.direction == PathDirection.NONE) {
												planeCursor.y = transform.position.y + 100;
											}
											break;
										}
									}
									canSpawnPlane = true;
								}
							}

							if (canSpawnPlane) {
								if (itemIndex > 300) {
									spawnPlane();
								}

								// scrollSpeed * 7 / 7 is 1500, so planes are spaced 1500..1600
								// apart.
								planeCursor.x += (scrollSpeed * 7 / 7 + (MathUtils.random(0, 100)));

							}
							break;
						}

						default:
							break;
						}
						// Only the first matching bucket is used each frame.
						break;

					} else {

						base += gameState.currentLevel.obstaclePercents.get(j);
					}
				}

			}
		}

	}

}
