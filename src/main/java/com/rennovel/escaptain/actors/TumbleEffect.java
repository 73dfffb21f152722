/*
 * Plays a one-off tumble with a pooled Spriter player for the params' entity: the actor rises
 * briefly, then falls, while turning a full circle, and the player follows its position and angle
 * each act. The callback runs when both parts have ended.
 */
package com.rennovel.escaptain.actors;

import com.brashmonkey.spriter.Player;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.EntityActor;
import com.rennovel.render.SpriteRenderer;

public final class TumbleEffect extends Actor implements EntityActor {
	
	private SpriteRenderer renderer;
	private Player sprite;
	
	public TumbleEffect() {
		
	}
	
	public TumbleEffect play(TumbleParams params, Runnable onFinish) {
		renderer = params.renderer;
		sprite = PoolManager.getInstance().obtain(params.sprite.getEntity());
		setPosition(params.x, params.y);
		setRotation(0);
		// Net movement is 100 right and 200 down: +50,+100 over 0.15 s then +50,-300 over 0.75 s;
		// the fall ends at 0.9 s but the spin lasts 2 s, so the callback runs at 2 s.
		addAction(Actions.sequence(
				Actions.parallel(
						Actions.sequence(
								Actions.moveBy(50, 100, 0.150f, Interpolation.pow2Out),
								Actions.moveBy(50,-300, 0.750f, Interpolation.pow2In)),
						Actions.rotateTo(360, 2.0f)),
				Actions.run(onFinish)));
		// Places the sprite before the first draw.
		act(0);
		return this;
	}
	
	@Override
	public void finish() {
		clear();
		remove();
		// The sprite goes back to the pool, so play must run again before the next act or draw.
		PoolManager.getInstance().release(sprite);	
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		sprite.setPosition(getX(), getY());
		sprite.setAngle(getRotation());
		sprite.update();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		renderer.draw(sprite);
	}
}
