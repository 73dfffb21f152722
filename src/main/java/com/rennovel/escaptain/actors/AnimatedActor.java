/*
 * Plays a frame sequence, drawing the key frame for the time summed in act at the actor's
 * position, tinted by its color and the parent alpha.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class AnimatedActor extends Actor {
	
	private float stateTime = 0;
	private Animation<TextureRegion> animation;
	
	public AnimatedActor(TextureRegion[] frames, float frameDuration, PlayMode playMode) {
		// Frames advance every frameDuration, so 8 frames at 0.05 s play for 0.4 s.
		animation = new Animation(frameDuration, frames);
		animation.setPlayMode(playMode);
		stateTime = 0;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Time only grows; the play mode decides whether frames loop or hold.
		stateTime += delta;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The frame is drawn at its own pixel size; actor size, scale and rotation are not
		// applied.
		batch.draw(animation.getKeyFrame(stateTime), this.getX(), this.getY());
		batch.setColor(Color.WHITE);
	}
}
