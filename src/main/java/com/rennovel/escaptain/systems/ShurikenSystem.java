/*
 * Lets HitBox entities fire a shuriken at Trigger entities they touch. Each frame the hit box is
 * rebuilt from Bounds. While no hit is pending, it is tested against every Trigger captured in
 * addedToEngine. An overlap with a looping trigger arms the hit, records that trigger as the
 * source and plays the attack animation. While armed, the damage field acts as a timer. After 0.1
 * s the timer resets, a sound plays, and a shuriken entity owned by the source is spawned. Then
 * the jump or run animation is restored.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.rennovel.escaptain.AtlasType;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.HitBox;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.Owner;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.TextureComponent;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.component.Trigger;

public final class ShurikenSystem extends IteratingSystem {
	private ImmutableArray targets;
	private PooledEngine engine;
	/**
	 * A PooledEngine is needed because the shuriken entity and its components are created from the
	 * engine's pools.
	 */
	public ShurikenSystem(PooledEngine pengine) {
		super(Family.getFor(HitBox.class));
		engine = pengine;
	}
	
	public final void addedToEngine(Engine e) {
		super.addedToEngine(e);
		targets = e.getEntitiesFor(Family.getFor(Trigger.class));
	}
	
	public final void processEntity(Entity e, float delta) {
		final ComponentMapperCache me = ComponentMapperCache.getInstance();
		final HitBox hitBox = me.getMapper(HitBox.class).get(e);
		final Bounds bounds = me.getMapper(Bounds.class).get(e);
		final ColoredSprite csprite = me.getMapper(ColoredSprite.class).get(e);
		final PlayerAnimation playerAnimation = ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class).get(e);
		// The size is a fixed 300 by 300 at the Bounds corner, whatever the Bounds width and
		// height are.
		hitBox.bounds.set(bounds.bounds.x, bounds.bounds.y, 300, 300);
		if (hitBox.hit) {
			// Short delay after a hit before the shuriken is thrown
			hitBox.damage+= delta;
			// Frame time is added only on frames after the hit was armed. At 60 fps this takes
			// about six frames.
			if (hitBox.damage >= 0.1f) {
				hitBox.damage = 0;
				hitBox.hit = false;
				final float x = bounds.bounds.x;
				final float y = bounds.bounds.y;
				final Entity source = hitBox.source;
				SoundPlayer.getInstance().playRandomSound(SoundType.PHI_TIEU);
				final PooledEngine engine = this.engine;
				{
					// Transform and Hidden put the shuriken into RenderSystem's family, and its
					// texture is drawn at the hit box corner. z keeps the Transform default.
					final Entity shuriken = engine.createEntity();
					final Transform position = engine.createComponent(Transform.class);
					final Owner owner = engine.createComponent(Owner.class);
					final Hidden hidden = engine.createComponent(Hidden.class);
					final TextureComponent texture = engine.createComponent(TextureComponent.class);
					texture.region = GameAssets.getInstance().getAtlas(AtlasType.EFFECT).findRegion("phitieu");
					owner.owner = source;
					position.position.x = x;
					position.position.y = y;
					shuriken.add(position);
					shuriken.add(hidden);
					shuriken.add(owner);
					shuriken.add(texture);
					engine.addEntity(shuriken);
				};
				// A positive acceleration.y selects the jump animation, any other value the run
				// animation.
				if (playerAnimation.acceleration.y > 0) {
					csprite.sprite.setAnimation(playerAnimation.currentAnimations.jump);
				} else {
					csprite.sprite.setAnimation(playerAnimation.currentAnimations.run);					
				}
			}
		} else {
			final int size = targets.size();
			for (int i = 0; i < size; i++) {
				final Entity target = (Entity)targets.get(i);
				final Trigger trigger = ComponentMapperCache.getInstance().getMapper(Trigger.class).get(target);
				final Bounds enemyBounds = me.getMapper(Bounds.class).get(target);
				if (hitBox.bounds.overlaps(enemyBounds.bounds)) {
					// Clearing loop makes each trigger fire once until loop is set again. Because
					// targets are only checked while no hit is pending, at most one shot is queued
					// per hit box.
					if (trigger.loop) {
						trigger.loop = false;
						hitBox.damage = 0;
						hitBox.hit = true;
						hitBox.source = target;
						csprite.sprite.setAnimation(playerAnimation.currentAnimations.attack);	
						// Starts the attack animation at time 50, not at its beginning.
						csprite.sprite.setTime(50);
					} 
				}
			}
		}
	}
}
