/*
 * Each frame, every runner is tested against each contact list not yet done, and the first one it
 * reaches is rescued. A rescue plays a sound, dispatches a rescue action with per-color counts,
 * spawns a jumping character per pending entry while the game state allows, freezes the contact
 * list's sprite, tags its finished entities and clears it. The cooldown and rescuedCount fields
 * persist across frames and decide whether a rescue counts as a combo.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.ActionType;
import com.rennovel.escaptain.AnimationType;
import com.rennovel.escaptain.CharacterType;
import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.Pair;
import com.rennovel.escaptain.PendingAction;
import com.rennovel.escaptain.SoundPlayer;
import com.rennovel.escaptain.SoundType;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.ContactList;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.Queue;
import com.rennovel.escaptain.component.Scale;
import com.rennovel.escaptain.component.Speed;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.TimedAction;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.render.SpriterAsset;

public class RescueSystem extends ListenerSystem {
	private ImmutableArray<Entity> runners, rescuables;
	private Rectangle hitbox;
	/**
	 * Seconds left in the combo window; non-negative means open. Starting at 0, the first update
	 * counts it below zero, so the window starts closed.
	 */
	private float cooldown=0.f;
	/**
	 * Characters rescued in the current combo window; reset to 0 on each update once cooldown has
	 * gone negative, and used to shorten the next window.
	 */
	private int rescuedCount;
	private PooledEngine engine;

	public RescueSystem(PooledEngine engine, OrthographicCamera camera) {
		this.engine = engine;
	}

	private void sendRescueEvent(float x, float y, Array<CharacterType> types,
			boolean combo) {
		PendingAction a = PendingAction.EMPTY.reset();
		a.state = ActionType.RESCURE;
		a.originX = x;
		a.originY = y;
		a.count = rescuedCount;
		a.active = combo;

		int rc = 0;
		int bc = 0;
		int pc = 0;
		int yc = 0;

		// Colors other than the four tested are not counted, so the four totals can sum to less
		// than types.size.
		for (int i = 0, l = types.size; i < l; i++) {
			if (types.get(i).color.equals(BallColor.RED))
				rc++;
			else if (types.get(i).color.equals(BallColor.PINK))
				pc++;
			else if (types.get(i).color.equals(BallColor.YELLOW))

				yc++;
			else if (types.get(i).color.equals(BallColor.BLUE))
				bc++;
		}

		Pair rp = new Pair(BallColor.RED, rc);
		Pair yp = new Pair(BallColor.YELLOW, yc);
		Pair pp = new Pair(BallColor.PINK, pc);
		Pair bp = new Pair(BallColor.BLUE, bc);

		// All four pairs are added even when a count is zero, in the order red, yellow, blue,
		// pink.
		a.items.add(rp);
		a.items.add(yp);
		a.items.add(bp);
		a.items.add(pp);
		dispatch(a);
	}

	@Override
	public void addedToEngine(Engine entityEngine) {
		super.addedToEngine(entityEngine);
		hitbox = new Rectangle();
		runners = entityEngine.getEntitiesFor(Family
				.getFor(PlayerAnimation.class));
		rescuables = entityEngine.getEntitiesFor(Family
				.getFor(ContactList.class));
	}

	@Override
	public void update(float deltaTime) {
		// The frame after cooldown drops below zero, the combo total is reset; cooldown 0.01 with
		// deltaTime 0.016 gives -0.006, and the next update zeros rescuedCount.
		if (cooldown>=0)
			cooldown-=deltaTime;
		else
			rescuedCount=0;
		
		ComponentMapperCache cache = ComponentMapperCache.getInstance();
		for (int i = runners.size() - 1; i >= 0; i--) {
			Entity runner = runners.get(i);
			final Bounds bounds = cache.getMapper(Bounds.class).get(runner);
			final MoveState moveState = cache.getMapper(MoveState.class).get(runner);
			float cx, cy;

			cx = bounds.bounds.x + bounds.bounds.width / 2;
			cy = bounds.bounds.y + bounds.bounds.height / 2;

			// The shared hitbox reaches back along x by this frame's travel and grows in height by
			// the vertical travel, so velocity.x 300 and deltaTime 0.02 start it 6 units left and
			// make it 6 units wider.
			hitbox.set(bounds.bounds.x - moveState.velocity.x * deltaTime,
					bounds.bounds.y, bounds.bounds.width + moveState.velocity.x * deltaTime,
					bounds.bounds.height + Math.abs(moveState.velocity.y * deltaTime));

			for (int r = 0, l = rescuables.size(); r < l; r++) {
				Entity rescuable = rescuables.get(r);
				final Bounds b = cache.getMapper(Bounds.class).get(rescuable);
				final ContactList c = cache.getMapper(ContactList.class).get(rescuable);
				final ColoredSprite s = cache.getMapper(ColoredSprite.class).get(rescuable);
				final Transform t = cache.getMapper(Transform.class).get(rescuable);

				// Once marked done, a contact list is never rescued again.
				if (c.done)
					continue;

				int count = c.pending.size;

				float x, y;
				x = b.bounds.x + b.bounds.width / 2;
				y = b.bounds.y + b.bounds.height / 2;
				float dist = Vector2.dst(cx, cy, x, y);
				
				// Overlap alone is not enough: the two centers must also be within 100 units.
				if (hitbox.overlaps(b.bounds) && dist<=100) {
					SoundPlayer.getInstance().playRandomSound(SoundType.RESCUE);
					rescuedCount += count;
					// Inside the window, the cooldown shrinks to 1/rescuedCount, so 4 rescued
					// gives 0.25 s. The event is shifted 50 in x and flagged as a combo. Outside
					// the window, a fresh 1 s window opens.
					if (cooldown>=0) {
						cooldown=1.f/rescuedCount;
						sendRescueEvent(t.position.x + 50, t.position.y + 50, c.pending, true);
					} else {
						cooldown=1.f;
						sendRescueEvent(t.position.x, t.position.y + 50, c.pending, false);
					}

					// Each pending entry becomes a new character only when GameState.tickStage()
					// returns true; done is set on the first pass, so a contact list with pending
					// entries is rescued once.
					for (int d = 0; d < count; d++) {
						if (GameState.getInstance().tickStage()) {
							BallColor ballColor=c.pending.get(d).color;
							float x0 = b.bounds.x;
							float y0 = b.bounds.y;
							// This aliases the runner's velocity; set below copies its components,
							// so the new character starts moving like the runner.
							Vector2 position = moveState.velocity;
							// Every spawned character takes the animation speed of the first
							// runner, or 1 if there are none.
							float speed=this.runners.size()>0?ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class).get(this.runners.first()).speed:1.f;							
							
							Entity ch = engine.createEntity();							
							PlayerAnimation animation = engine.createComponent(PlayerAnimation.class);
							Transform transform = engine.createComponent(Transform.class);
							ColoredSprite sprite = engine.createComponent(ColoredSprite.class);
							Bounds newBounds = engine.createComponent(Bounds.class);
							Hidden hidden = engine.createComponent(Hidden.class);
							MoveState newMoveState = engine.createComponent(MoveState.class);
							Scale scale = engine.createComponent(Scale.class);
							Queue queue = engine.createComponent(Queue.class);
							Speed speedComponent = engine.createComponent(Speed.class);
							TimedAction timedAction = engine.createComponent(TimedAction.class);
							// The character is spawned in JUMP; this callback later returns it to
							// RUN with the run animation.
							timedAction.callback=new LandingCallback(this, animation, sprite);
							
							animation.animationName = ballColor.fileName;
							animation.leader=false;
							animation.state=Motion.JUMP;
							animation.speed=speed;
							
							transform.position.z = 0;
							newBounds.bounds.width = 35; newBounds.bounds.height = 56;

							newMoveState.velocity.set(position);
							newMoveState.acceleration.set(0, -2000);

							transform.position.y = y0;
							transform.position.x = x0;
							animation.velocity.set(newMoveState.velocity);

							SpriterAsset asset = GameAssets.getInstance().getCharacter(
									AnimationType.CHARACTER);						
							sprite.drawable = asset.drawer;
							com.brashmonkey.spriter.Data spriterData = asset.data;	
														
							animation.animations=ballColor.animations;
							animation.power = Power.STRONG;
							animation.currentAnimations=animation.animations.get(animation.power);
							// The pooled sprite is for the Spriter entity named by the color's
							// file name.
							sprite.sprite = PoolManager.getInstance().obtain(spriterData.getEntity(ballColor.fileName));
							sprite.sprite.setAnimation(animation.currentAnimations.run);
							sprite.sprite.setScale(.7f);
							sprite.sprite.speed=animation.currentAnimations.speed;
							
							ch.add(animation);
							ch.add(transform);
							ch.add(sprite);
							ch.add(newBounds);
							ch.add(hidden);
							ch.add(newMoveState);
							ch.add(queue);
							ch.add(speedComponent);
							ch.add(timedAction);
							ch.add(scale);
							
							engine.addEntity(ch);

						}
						c.done = true;
					}
					
					// Several pending entries show the owner's label animation; a single one shows
					// its death frame chosen by c.count.
					if (c.pending.size > 1) {
						s.sprite.setAnimation(c.owner.label);
					} else {						
						s.sprite.setAnimation(c.pending.first().deathFrames[c.count]);
					}
					
					s.sprite.speed=0;
					
					for (int t1 = c.finished.size - 1; t1 >= 0; t1--) {
						c.finished.get(t1).add(engine.createComponent(Tag.class));
					}
					c.pending.clear();
					// Each runner rescues at most one contact list per frame; others wait for a
					// later update.
					break;
				}
			}
		}
	}
}
