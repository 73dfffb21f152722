/*
 * Handles tap input and per-frame logic for runners that follow a leader. A press with button 0
 * sets a flag; on the next update the runner furthest right, if running, has its current x queued
 * on every runner's Queue, and each runner jumps once past that x. The same update also sets one
 * leader flag, counts down invulnerability, grows sprite scale and holds the jump animation's
 * time.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.HitBox;
import com.rennovel.escaptain.component.IdleMarker;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.Pause;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.Queue;
import com.rennovel.escaptain.component.Spare;
import com.rennovel.escaptain.component.Transform;

public class RunnerSystem extends EntitySystem implements InputProcessor {
	private ImmutableArray runners;
	/**
	 * Set by touchDown and cleared on the leader's turn in the next update, whether or not a jump
	 * was queued.
	 */
	private boolean jumpRequested;
	
	/**
	 * Runner with the largest x above 0 in the latest update; it keeps its last value when no
	 * runner has x above 0.
	 */
	private Entity leader;
		
	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		
		runners = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean handled = true;
		
		// Only button 0 requests a jump; other buttons are reported as unhandled.
		if (button == 0) {
			jumpRequested = true; 
		} else handled = false;
		
		return handled;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	/**
	 * Only a runner at SUPER_TWO is promoted to SUPER. The invulnerable timer restarts at zero, and
	 * update clears invulnerable after 3 seconds. Any other power level is left as it is.
	 */
	public static void activateSuper(Entity entity) {
		ComponentMapperCache cache = ComponentMapperCache.getInstance();			
		final PlayerAnimation runner=cache.getMapper(PlayerAnimation.class).get(entity);
		final ColoredSprite sprite = cache.getMapper(ColoredSprite.class).get(entity);
		
		if (runner.power == Power.SUPER_TWO) {
			runner.power = Power.SUPER;
			runner.currentAnimations=runner.animations.get(runner.power);
	        runner.invulnerable = true;
	        runner.invulnerableTime=0.f;
	        // Only RUN and JUMP restart the sprite with the new set's animation; other states keep
	        // their current animation.
	        switch (runner.state) {
				case RUN:
					sprite.sprite.setAnimation(runner.currentAnimations.run);
					break;
				case JUMP:
					sprite.sprite.setAnimation(runner.currentAnimations.jump);
					break;
	        }
		}
	}
	
	@Override
	public void update(float deltaTime) {
		Entity entity, leader;
		float x = 0;

		if(runners.size() == 0)
			return;
		
		// Starting from x = 0 and needing a strictly larger x, the downward loop lets the higher
		// index win a tie.
		for (int i = runners.size() - 1; i >= 0; i--) {
			entity = (Entity) runners.get(i);
			ComponentMapperCache cache = ComponentMapperCache.getInstance();			
			final Transform t=cache.getMapper(Transform.class).get(entity);
			final PlayerAnimation runner=cache.getMapper(PlayerAnimation.class).get(entity);			
			runner.leader=false;
			if (t.position.x > x) {
				x = t.position.x;
				this.leader = entity;
			}
		}
		
		leader = this.leader;
		
		// The leader flag is chosen apart from this.leader, so the flagged runner may not be the
		// one whose turn consumes a jump request.
		float maxX=0.f;
		PlayerAnimation maxRunner=null;
		// Every runner's leader flag is cleared here before exactly one of them is set below.
		for (int i = runners.size() - 1; i >= 0; i--) {
			entity = (Entity) runners.get(i);
			ComponentMapperCache cache = ComponentMapperCache.getInstance();			
			final Transform t=cache.getMapper(Transform.class).get(entity);
			final PlayerAnimation runner=cache.getMapper(PlayerAnimation.class).get(entity);			
			runner.leader=false;			
			if (t.position.x > maxX) {				
				maxX=t.position.x;
				maxRunner=runner;
			}
			
			// the first runner carrying one of these components is the one marked instead
			if (cache.getMapper(HitBox.class).get(entity)!=null || 
					cache.getMapper(Pause.class).get(entity)!=null || 
					cache.getMapper(Spare.class).get(entity)!=null ||
					cache.getMapper(IdleMarker.class).get(entity)!=null) {
				maxRunner=runner;
				break;
			}
		}
		
		maxRunner.leader=true;

		for (int i = runners.size() - 1; i >= 0; i--) {
			entity = (Entity) runners.get(i);

			ComponentMapperCache cache = ComponentMapperCache.getInstance();
			final Queue queue = cache.getMapper(Queue.class).get(entity);
			final PlayerAnimation runner = cache.getMapper(PlayerAnimation.class).get(entity);
			
			if (runner.invulnerable) {
				runner.invulnerableTime+=deltaTime;
				
				// Invulnerability lasts 3 seconds of accumulated deltaTime.
				if (runner.invulnerableTime >= 3.f) {
					runner.invulnerableTime=0.f;
					runner.invulnerable=false;
				}				
			}
					
			// The scale grows by one per second and is capped at 0.7; from 0.3 it reaches the cap
			// after 0.4 s.
			runner.spriteScale=Math.min(0.7f, runner.spriteScale + deltaTime);
			
			cache = ComponentMapperCache.getInstance();
			final ColoredSprite sprite = cache.getMapper(ColoredSprite.class).get(entity);
			final MoveState moveState = cache.getMapper(MoveState.class).get(entity);
			
			// Adding (acceleration.x - velocity.x) sets velocity.x to acceleration.x outright.
			moveState.velocity.x+=(runner.acceleration.x-moveState.velocity.x);			
			
			Transform transform = cache.getMapper(Transform.class).get(entity);
			if (entity == leader) {
				if (jumpRequested && runner.state == Motion.RUN) {
					jumpRequested = false;
					SoundPlayer.getInstance().playRandomSound(SoundType.JUMP);
					// Every runner, the leader included, gets the leader's current x as a jump
					// point; runners already handled this frame act on it next update.
					for (int ii = 0; ii < runners.size(); ii++) {
						cache.getMapper(Queue.class).get(
								(Entity) runners.get(ii)).items
								.add(new Vector2(transform.position.x, 0));
					}
				} else {
					jumpRequested = false;
				}
			}
			
			// jump once the queued x has been passed, give or take a random offset
			if (queue.items.size > 0) {
				float gapToQueuedX = queue.items.get(0).x - transform.position.x;
				float runnerX = transform.position.x;
				float queuedX = queue.items.get(0).x;
				int jitter = 0;
				int jitterSign = 0;
				
				// The offset is re-rolled every frame, so the exact jump point varies by up to 30
				// units either way.
				jitter = MathUtils.random(0, 30);
				jitterSign = MathUtils.randomBoolean() ? 1 : -1;
								
				// A jump also needs RUN and a vertical velocity of exactly 0; it launches at 900
				// to 1000 upward and consumes the entry.
				if (runnerX > queuedX + (jitterSign * jitter) && runner.state == Motion.RUN && moveState.velocity.y == 0) {
					moveState.velocity.y = MathUtils.random(-50, +50) + 950;
					queue.items.removeIndex(0);
					runner.state = Motion.JUMP;
					sprite.sprite.speed=runner.currentAnimations.speed;
					sprite.sprite.setAnimation(runner.currentAnimations.jump);
				} else if (Math.abs(gapToQueuedX) >= 400) {
					queue.items.removeIndex(0);
				}
			}
			sprite.sprite.setScale(runner.spriteScale);
			
			// While jumping, the value is held at 800 once getTime() reaches it.
			if (runner.state == Motion.JUMP && sprite.sprite.getTime()>=800) {
				sprite.sprite.setTime(800);
			}
		}
	}

}
