package com.rennovel.escaptain.actors;

import com.brashmonkey.spriter.Player;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.render.SpriteRenderer;

final class PooledParticleActor extends Actor implements Poolable {
	
	Player particle;
	SpriteRenderer renderer;
	
	PooledParticleActor() {
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		particle.setPosition(this.getX(), this.getY());
		particle.setAngle(this.getRotation());

		// Scale the step count to the frame time (60 fps base) for this update only
		int pcount = particle.speed;
		// With speed 4, a 1/30 s frame advances 8 and a 1/120 s frame advances 2; the product is
		// truncated toward zero.
		particle.speed = (int)(pcount * delta *60);
		particle.update();
		// The base count is restored so the scaling never compounds from frame to frame.
		particle.speed = pcount;

	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		renderer.alpha = parentAlpha;
		renderer.draw(particle);
		// Alpha applies only to this draw and is put back to 1 afterwards.
		renderer.alpha = 1.0f;
	}
	

	@Override
	public void reset() {
		renderer = null;
		remove();
		clear();
		PoolManager.getInstance().release(particle);
		particle=null;
	}
	
}
