package com.rennovel.escaptain.actors;

import com.brashmonkey.spriter.Player;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.render.SpriteRenderer;

final class PooledCharacterActor extends Actor implements Poolable {
	
	Player sprite;
	SpriteRenderer renderer;
	
	PooledCharacterActor() {
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		sprite.setPosition(this.getX(), this.getY());
		sprite.setAngle(this.getRotation());

		// Scale the step count to the frame time (60 fps base) for this update only
		int baseSpeed = sprite.speed;
		// With speed 4, a 1/30 s frame advances 8 and a 1/120 s frame advances 2; the product is
		// truncated toward zero.
		sprite.speed = (int)(baseSpeed * delta *60);
		sprite.update();
		// The base count is restored so the scaling never compounds from frame to frame.
		sprite.speed = baseSpeed;

	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		renderer.alpha = parentAlpha;
		renderer.draw(sprite);
		// Alpha applies only to this draw and is put back to 1 afterwards.
		renderer.alpha = 1.0f;
	}
	

	@Override
	public void reset() {
		renderer = null;
		remove();
		clear();
		PoolManager.getInstance().release(sprite);
		sprite=null;
	}
	
}
