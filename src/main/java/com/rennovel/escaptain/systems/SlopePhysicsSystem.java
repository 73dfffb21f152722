/*
 * Animates the collapse of land-slide terrain. Each ItemList entity holds CollisionPairs whose
 * contact point moves under the pair's normal, used as an acceleration, and the two path pieces on
 * either side of it are reshaped to meet that point. A list stays still until a PlayerAnimation
 * entity comes within 20 units in x of its first contact. If any piece has lost its Bounds or
 * PathComponent, the list entity gets a Tag instead. Neighbouring pairs share a piece, so each
 * inner piece is reshaped twice per frame: first its left end is moved onto one contact, then its
 * right end is sized to the next contact.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.CollisionPair;
import com.rennovel.escaptain.component.ItemList;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PathDirection;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.Transform;

public final class SlopePhysicsSystem extends IteratingSystem {
	
	private PooledEngine engine;
	
	/**
	 * This is a live view taken in the constructor from the engine passed in, and each of its
	 * entities needs a Transform for the distance check below.
	 */
	private ImmutableArray loopEntities;
	
	public SlopePhysicsSystem(PooledEngine pooledEngine) {
		super(Family.getFor(ItemList.class));
		engine = pooledEngine;
		loopEntities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}

	@Override
	public final void processEntity(Entity entity, float deltaTime) {
		ComponentMapperCache mappers = ComponentMapperCache.getInstance();
		ItemList itemList = mappers.getMapper(ItemList.class).get(entity);
		Array<CollisionPair> list = itemList.items;
		// The list must not be empty, since this check reads the first pair's contact. Setting
		// dirty only arms the list and the call still returns, so motion starts on the next frame.
		if(!itemList.dirty) {
			for(int i = loopEntities.size() -1; i >= 0; i--) {
				Entity currentEntity = (Entity) loopEntities.get(i);
				Transform transform = mappers.getMapper(Transform.class).get(currentEntity);
				float diff = Math.abs(list.get(0).contact.x - transform.position.x);
				if(diff <= 20) {
					itemList.dirty = true;
					break;
				}
			}
			return;
		} else {
			ComponentMapperCache mapperCache = ComponentMapperCache.getInstance();
			boolean removeFlag = false;
			// A pair whose pieces lost their bounds or path component tags the whole list.
			for(int i = 0, n = list.size; i < n; i++) {
				CollisionPair pair = list.get(i);
				Bounds bf = mapperCache.getMapper(Bounds.class).get(pair.first);
				Bounds bs = mapperCache.getMapper(Bounds.class).get(pair.second);
				
				PathComponent pf = mapperCache.getMapper(PathComponent.class).get(pair.first);
				PathComponent ps = mapperCache.getMapper(PathComponent.class).get(pair.second);
				
				if((bf == null || bs == null) || (pf == null || ps == null)) {
					removeFlag = true;
					break;
				}
			}
			if(removeFlag) {
				entity.add(engine.createComponent(Tag.class));
				return;
			} else {
				int len = list.size;
				for(int i=0; i < len; i++) {
					CollisionPair pair = list.get(i);
					// A pair stops once its vertical speed reaches -1200. With normal.y at -1500
					// and impulse.y starting at 0, that happens after 0.8 s of summed deltaTime.
					if(pair.impulse.y > -1200) {
						// This is a constant-acceleration step. The position uses the speed from
						// before this frame plus half the normal times deltaTime squared, and the
						// speed is raised only afterwards, so these two steps must stay in this
						// order.
						pair.contact.y += (pair.impulse.y * deltaTime) + (0.5f * pair.normal.y * deltaTime * deltaTime);
						pair.contact.x += (pair.impulse.x * deltaTime) + (0.5f * pair.normal.x * deltaTime * deltaTime);
						
						pair.impulse.x += pair.normal.x * deltaTime;
						pair.impulse.y += pair.normal.y * deltaTime;
						
						float ex = 0;
						float ey = 0;
						// piecePos is the same vector as pair.contact, not a copy, so it already
						// holds the position just moved.
						Vector2 piecePos = pair.contact;
						
						mapperCache = ComponentMapperCache.getInstance();
						
						Entity piece = pair.first;
						Transform ttd = mapperCache.getMapper(Transform.class).get(piece);
						Bounds bounds = mapperCache.getMapper(Bounds.class).get(piece);
						PathComponent pc = mapperCache.getMapper(PathComponent.class).get(piece);

						// (ex, ey) becomes the first piece's left end: its bottom for SLOOPUP, its
						// top for SLOOPDOWN and NONE. That end stays fixed while the piece is
						// resized so its other side reaches the contact.
						switch(pc.direction) {
						case SLOOPUP:
							ex = ttd.position.x;
							ey = ttd.position.y;
							break;
						case SLOOPDOWN:
							ex = ttd.position.x;
							ey = ttd.position.y + bounds.bounds.height;
							break;
						case NONE:
							ex = ttd.position.x;
							ey = ttd.position.y + bounds.bounds.height;
							break;
						}
						
						// The comparison is exact on floats, so the flat case only happens when
						// the contact sits exactly at the anchor height. For example, an anchor at
						// 100 and a contact at 90 give SLOOPDOWN with y 90 and height 10.
						if(piecePos.y == ey) {
							
							pc.direction = PathDirection.NONE;
							ttd.position.x = ex;
							ttd.position.y = ey - 100.f;
							
							bounds.bounds.x = ttd.position.x;
							bounds.bounds.y = ttd.position.y;
							bounds.bounds.height = 100.0f;
						} else if(piecePos.y > ey) { // upsloop
							pc.direction = PathDirection.SLOOPUP;
							ttd.position.x = ex;
							ttd.position.y = ey;
							
							bounds.bounds.x = ttd.position.x;
							bounds.bounds.y = ttd.position.y;
							bounds.bounds.height = piecePos.y - ey;
						} else { // down sloop
							pc.direction = PathDirection.SLOOPDOWN;
							ttd.position.x = ex;
							ttd.position.y = piecePos.y;
							
							bounds.bounds.x = ttd.position.x;
							bounds.bounds.y = ttd.position.y;
							bounds.bounds.height = ey - piecePos.y;
						}
						
						
						
					
						piece = pair.second;
						ttd = mapperCache.getMapper(Transform.class).get(piece);
						bounds = mapperCache.getMapper(Bounds.class).get(piece);
						pc = mapperCache.getMapper(PathComponent.class).get(piece);
						// Here ey is the second piece's right end: its top for SLOOPUP and NONE,
						// its bottom for SLOOPDOWN. That end stays fixed while the left end moves
						// onto the contact.
						switch(pc.direction) {
						case SLOOPUP:
							ex = ttd.position.x;
							ey = ttd.position.y + bounds.bounds.height;
							break;
						case SLOOPDOWN:
							ex = ttd.position.x;
							ey = ttd.position.y;
							break;
						case NONE:
							ex = ttd.position.x;
							ey = ttd.position.y + bounds.bounds.height;
							break;
						}
						
						// Width is never changed in these branches; only direction, x, y and
						// height are set.
						if(piecePos.y == ey) {
							
							pc.direction = PathDirection.NONE;
							ttd.position.x = piecePos.x;
							ttd.position.y = piecePos.y - 100.f;
							
							bounds.bounds.x = ttd.position.x;
							bounds.bounds.y = ttd.position.y;
							bounds.bounds.height = 100.0f;
						} else if(piecePos.y < ey) { // upsloop
							pc.direction = PathDirection.SLOOPUP;
							ttd.position.x = piecePos.x;
							ttd.position.y = piecePos.y;
							
							bounds.bounds.x = ttd.position.x;
							bounds.bounds.y = ttd.position.y;
							bounds.bounds.height = ey - piecePos.y;
						} else { // down sloop
							pc.direction = PathDirection.SLOOPDOWN;
							ttd.position.x = piecePos.x;
							ttd.position.y = ey;
							
							bounds.bounds.x = ttd.position.x;
							bounds.bounds.y = ttd.position.y;
							bounds.bounds.height = piecePos.y - ey;
						}
					}
				}
			}
		}
	}

}
