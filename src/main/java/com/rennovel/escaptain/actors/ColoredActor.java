/*
 * Base actor that sets the batch color to its own color times the parent alpha, has drawContent
 * draw, then restores white.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ColoredActor extends Actor {

	public ColoredActor() {

	}

	public void drawContent(Batch batch) {

	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {	
		// A hidden actor leaves the batch color unchanged.
		if (!isVisible()) return;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		drawContent(batch);
		batch.setColor(Color.WHITE);
	}

}
