/*
 * Builds path pieces as entities, starting from StepState.target, and returns the cursor where the
 * next segment should begin. A LAND_SLIDE step lays six thin pieces in a fixed flat, down, up,
 * down, up, flat pattern. It links each neighbouring pair through a CollisionPair held in one
 * ItemList entity, which the slope physics then moves. Any other step lays a single 200 by 100
 * piece in the direction that iterState.moveType gives. update does nothing, so terrain only
 * appears when generateSegment is called.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.StepState;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.CollisionPair;
import com.rennovel.escaptain.component.Glow;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.ItemList;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PathDirection;
import com.rennovel.escaptain.component.PathType;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Transform;

public class TerrainGenerationSystem extends EntitySystem {

	/**
	 * Holds the pieces of the most recent land-slide segment in order. It is cleared at the start
	 * of each land-slide call, and the single-piece branch does not touch it.
	 */
	private Array<Entity> segments;
	private PooledEngine engine;

	public TerrainGenerationSystem(PooledEngine pooledEngine) {
		new Vector2();
		segments = new Array<Entity>(20);
		engine = pooledEngine;
	}
	
	public final Vector2 generateSegment(StepState iterState) {
		if(iterState.directionType == PathType.LAND_SLIDE) {
			
			ComponentMapperCache cache = ComponentMapperCache.getInstance();
			Vector2 cursor = new Vector2(iterState.target);
			
			segments.clear();
			PathDirection[] paths = new PathDirection[6];
			
			paths[0] = PathDirection.NONE;
			paths[1] = PathDirection.SLOOPDOWN;
			paths[2] = PathDirection.SLOOPUP;
			paths[3] = PathDirection.SLOOPDOWN;
			paths[4] = PathDirection.SLOOPUP;
			paths[5] = PathDirection.NONE;
			
			// MathUtils.random(int, int) includes both ends, so the length is a whole number from
			// 150 to 250, split evenly below; for example, 180 gives six pieces of 30.
			float totalLength = MathUtils.random(150, 250);
			
			for(int i=0; i < paths.length; i++) {
				Entity piece = engine.createEntity();
				Transform ttd = engine.createComponent(Transform.class);
				Bounds bb = engine.createComponent(Bounds.class);
				Hidden hidden = engine.createComponent(Hidden.class);
				PathComponent pc = engine.createComponent(PathComponent.class);
				Glow g = engine.createComponent(Glow.class);
				
				pc.direction = paths[i];
				
				ttd.position.z = 1;
				
				piece.add(ttd);
				piece.add(bb); 
				piece.add(pc);
				piece.add(hidden);
				piece.add(g);
				
				engine.addEntity(piece);
				
				segments.add(piece);
				
				float pieceLength = totalLength / paths.length;
				
				// Each piece is 20 high. NONE and SLOOPDOWN hang below the cursor with their top
				// at cursor.y, while SLOOPUP sits on it. The cursor drops 20 after a down piece
				// and rises 20 after an up one, so the pattern ends at the starting height and at
				// target.x plus the total length. For example, with target (0, 100) and 30-wide
				// pieces, the first flat piece sits at (0, 80) and the cursor moves to (30, 100).
				if(pc.direction == PathDirection.NONE) {
					bb.bounds.x = cursor.x;
					bb.bounds.width = pieceLength;
					bb.bounds.height = 20.0f;
					ttd.position.x = cursor.x;
					ttd.position.y = cursor.y - bb.bounds.height;
					
					cursor.x += bb.bounds.width;
					
				} else if(pc.direction == PathDirection.SLOOPDOWN) {
					
					bb.bounds.x = cursor.x;
					bb.bounds.width = pieceLength;
					bb.bounds.height = 20.0f;
					
					ttd.position.x = cursor.x;
					ttd.position.y = cursor.y - bb.bounds.height;
					
					cursor.x += bb.bounds.width;
					cursor.y -= bb.bounds.height;
					
				} else if(pc.direction == PathDirection.SLOOPUP) {
					ttd.position.x = cursor.x;
					ttd.position.y = cursor.y;
					
					bb.bounds.x = ttd.position.x;
					bb.bounds.width = pieceLength;
					bb.bounds.height = 20.0f;
					
					cursor.x += bb.bounds.width;
					cursor.y += bb.bounds.height;
				}
			}
			
			Entity collisionPairs = engine.createEntity();
			ItemList list = engine.createComponent(ItemList.class);
			
			// Six pieces give five pairs. Pair i joins piece i and piece i+1, so every inner piece
			// belongs to two pairs.
			for(int i=0; i < segments.size-1; i++) {
				CollisionPair pair = new CollisionPair();
				
				pair.first = segments.get(i);
				pair.second = segments.get(i+1);
				
				// The slope physics adds this to the pair's impulse each frame as a downward
				// acceleration.
				pair.normal.set(0, -1500.00f);
				
				
				PathComponent pc = cache.getMapper(PathComponent.class).get(pair.first);
				Bounds bounds = cache.getMapper(Bounds.class).get(pair.first);
				Transform ttd = cache.getMapper(Transform.class).get(pair.first);
				
				// The contact is the first piece's right end: top right for SLOOPUP and NONE,
				// bottom right for SLOOPDOWN. That is also where the next piece begins. For
				// example, a down piece at (30, 80) that is 30 wide gives contact (60, 80), the
				// bottom-left corner of the up piece after it.
				switch(pc.direction) {
				case SLOOPUP:
					pair.contact.set(ttd.position.x + bounds.bounds.width, ttd.position.y + bounds.bounds.height);
					break;
				case SLOOPDOWN:
					pair.contact.set(ttd.position.x + bounds.bounds.width, ttd.position.y);
					break;
				case NONE:
					pair.contact.set(ttd.position.x + bounds.bounds.width, ttd.position.y + bounds.bounds.height);
					break;
				default:
					break;
				}
				
				list.items.add(pair);
			}
			
			// The list lives on its own entity, separate from the pieces, and the pairs refer to
			// the pieces by entity.
			collisionPairs.add(list);
			engine.addEntity(collisionPairs);
			return cursor;
		} else {
			Vector2 cursor = new Vector2(iterState.target);
			// The loop body runs exactly once. It makes one piece that has no Glow and is not
			// added to segments.
			for(int i=0; i <= 0; i++) {
				Entity piece = engine.createEntity();
				Transform ttd = engine.createComponent(Transform.class);
				Bounds bb = engine.createComponent(Bounds.class);
				Hidden hidden = engine.createComponent(Hidden.class);
				
				PathComponent pc = engine.createComponent(PathComponent.class);
				pc.direction = iterState.moveType;
				
				ttd.position.z = 1;
				
				piece.add(ttd);
				piece.add(bb); 
				piece.add(pc);
				piece.add(hidden);
				
				engine.addEntity(piece);
				// This follows the same layout rule as above, but at 200 by 100: flat stays level,
				// SLOOPDOWN drops the cursor 100 and SLOOPUP raises it 100. Any other direction
				// leaves the piece unsized and the cursor unchanged.
				if(pc.direction == PathDirection.NONE) {
					bb.bounds.x = cursor.x;
					bb.bounds.width = 200.0f;
					bb.bounds.height = 100.0f;
					ttd.position.x = cursor.x;
					ttd.position.y = cursor.y - bb.bounds.height;
					
					cursor.x += bb.bounds.width;
					
				} else if(pc.direction == PathDirection.SLOOPDOWN) {
					bb.bounds.x = cursor.x;
					bb.bounds.width = 200.0f;
					bb.bounds.height = 100.0f;
					
					ttd.position.x = cursor.x;
					ttd.position.y = cursor.y - bb.bounds.height;
					
					cursor.x += bb.bounds.width;
					cursor.y -= bb.bounds.height;
				} else if(pc.direction == PathDirection.SLOOPUP) {
					ttd.position.x = cursor.x;
					ttd.position.y = cursor.y;
					
					bb.bounds.x = ttd.position.x;
					bb.bounds.width = 200.0f;
					bb.bounds.height = 100.0f;
					
					cursor.x += bb.bounds.width;
					cursor.y += bb.bounds.height;
				}
			}
			return cursor;
		}
		
	}
	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}
	@Override
	public void update(float deltaTime) {
		
	}
}
