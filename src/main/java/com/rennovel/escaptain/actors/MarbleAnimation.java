/*
 * Plays a one-shot animation cut from a texture as a grid of three columns and four rows, then
 * runs a callback once. start must come before the first act or draw, since it builds the
 * animation.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.TextureType;
import com.rennovel.escaptain.component.EntityActor;

public final class MarbleAnimation extends Actor implements EntityActor {
	
	private Animation<TextureRegion> animation;
	private Runnable onFinish;
	private float stateTime = 0;
	
	public MarbleAnimation() {
		
	}

	@Override
	public void finish() {
		// The callback is dropped too, so one still pending never runs.
		clear();
		remove();
		onFinish = null;
	}

	public void start(float x, float y, Runnable onFinish) {
		this.onFinish = onFinish;
		Texture texture = GameAssets.getInstance().getTexture(TextureType.MARBLE);
		TextureRegion[][] result = TextureRegion.split(texture, texture.getWidth()/3, texture.getHeight()/4);
		
		TextureRegion[] frames = new TextureRegion[12];
		int index = 0;
		// Frames are taken row by row, so the fourth frame is row 1, column 0.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 3; j++) {
				frames[index++] = result[i][j];
			}
		}
		
		// Twelve frames at 0.05 s each finish after 0.6 s; with the default play mode the last
		// frame then stays drawn.
		animation = new Animation(0.05f, frames);
		stateTime = 0;
		setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (animation.isAnimationFinished(stateTime)) {
			if (onFinish != null) {
				onFinish.run();
				// Cleared so the callback runs once although act keeps running while the last
				// frame shows.
				onFinish = null;
			}
		}
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY());
	}
}
