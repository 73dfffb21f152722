/*
 * Lets idle player characters throw a heart at the first unlocked police officer in the list that
 * stands ahead of them within 300 units. A throw locks the officer, plays a sound and spawns a
 * heart entity whose Follower targets that officer. The lock makes later frames skip that officer
 * here, and it makes CharacterSpawnSystem stop the officer's attack. The thrower returns to its
 * run animation once the attack reaches time 700.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.rennovel.escaptain.AtlasType;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.EnemyType;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.Follower;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.IdleMarker;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.TextureComponent;
import com.rennovel.escaptain.component.Transform;

public final class KissSystem extends IteratingSystem {

	private PooledEngine engine;
	private ImmutableArray characters;
	
	public KissSystem(PooledEngine engine) {
		super(Family.getFor(IdleMarker.class));
		
		this.engine = engine;
		
		// Enemies are the entities with an EntityState, and this live list is scanned for police
		// for every processed entity.
		characters = engine.getEntitiesFor(Family.getFor(EntityState.class));
		engine.getEntitiesFor(Family.getFor(Follower.class));
	}
	
	@Override
	public void processEntity(Entity entity, float deltaTime) {
		Transform transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
		PlayerAnimation playerAnimation = ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class).get(entity);
		ColoredSprite sprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(entity);
		
		// Once the throw animation reaches time 700, the sprite switches to
		// the run animation.
		if (sprite.sprite.getAnimation().name.equalsIgnoreCase(playerAnimation.currentAnimations.attack)) {
			if (sprite.sprite.getTime() >= 700) {
				sprite.sprite.setAnimation(playerAnimation.currentAnimations.run);
			}
		}
		
		int size = characters.size();
		for (int i = 0; i < size; i++) {
			EntityState state = ComponentMapperCache.getInstance().getMapper(EntityState.class).get((Entity) characters.get(i));
			
			// A locked officer has already been targeted, so it is not targeted again while it
			// stays locked.
			if (state == null || state.locked) {
				continue;
			}
			
			if (state.spriteName == null || !state.spriteName.equals(EnemyType.POLICE.name)) {
				continue;
			}
			
			Transform characterTransform = ComponentMapperCache.getInstance().getMapper(Transform.class).get((Entity) characters.get(i));
		
			// An unlocked police officer ahead and within range gets a heart thrown at it
			if (Math.abs(transform.position.x - characterTransform.position.x) <= 300f) {
				if (characterTransform.position.x > transform.position.x) {
					// Only a thrower that is not already in its attack animation may throw, which
					// limits each thrower to one heart until it switches back to run.
					if (!sprite.sprite.getAnimation().name.equalsIgnoreCase(playerAnimation.currentAnimations.attack)) {
						sprite.sprite.setAnimation(playerAnimation.currentAnimations.attack);
						sprite.sprite.speed = 30;
						
						state.locked = true;
						
						Entity target = (Entity) characters.get(i);
						float x1 = transform.position.x;
						float y1 = transform.position.y;
						
						float x2 = characterTransform.position.x;
						float y2 = characterTransform.position.y;
						
						SoundPlayer.getInstance().playRandomSound(SoundType.KISS);
						
						Entity heart = engine.createEntity();
						
						Transform heartTransform = (Transform) engine.createComponent(Transform.class);
						heartTransform.position.set(x1, y1, 0f);
						// The heart starts at the thrower's position at near-zero scale.
						heartTransform.scale.set(0.01f, 0.01f);
						
						Hidden hidden = (Hidden) engine.createComponent(Hidden.class);
						Bounds heartBounds = (Bounds) engine.createComponent(Bounds.class);
						TextureComponent heartTexture = (TextureComponent) engine.createComponent(TextureComponent.class);
						heartTexture.region = GameAssets.getInstance().getAtlas(AtlasType.EFFECT).findRegion("traitim");
						// The heart's hit box is 50 narrower than its texture region and is
						// shifted 20 along x.
						heartBounds.bounds.width = heartTexture.region.getRegionWidth() - 50;
						heartBounds.offset.x = 20f;
						heartBounds.bounds.height = heartTexture.region.getRegionHeight();
						
						Follower follower = (Follower) engine.createComponent(Follower.class);
						follower.offset.x = 600f;
						// The y offset follows the slope from thrower to officer, scaled to an x
						// offset of 600: a thrower at (100, 50) and an officer at (300, 150) give
						// slope 0.5 and offset y 300. x2 is always greater than x1 here, so the
						// division never hits zero.
						follower.offset.y = 600f / (x2 - x1)  * (y2 - y1);
						
						MoveState moveState = (MoveState) engine.createComponent(MoveState.class);
						
						heart.add(heartTransform);
						heart.add(moveState);
						heart.add(heartBounds);
						heart.add(heartTexture);
						heart.add(follower);
						heart.add(hidden);
						
						follower.target = target;
						
						engine.addEntity(heart);
						// Each thrower throws at most one heart per frame, and the remaining
						// officers are not checked.
						break;
					}
				}
			}
		}
	}
}
