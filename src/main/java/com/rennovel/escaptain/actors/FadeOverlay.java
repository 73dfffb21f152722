/*
 * Fills its bounds with its color as a solid rectangle, drawn with a shared ShapeRenderer, so its
 * alpha can darken what lies beneath.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public final class FadeOverlay extends ColoredActor {
	
	private ShapeRenderer shapes;
	
	public FadeOverlay(float x, float y, float width, float height, ShapeRenderer shapes) {
		setPosition(x, y);;
		setWidth(width);
		setHeight(height);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		this.shapes = shapes;
		
	}

	@Override
	public void drawContent(Batch batch) {
		// The shape renderer cannot draw while the batch is active
		batch.end();
		Color color = getColor();
		// Blending must be on for a partial alpha to mix with what is beneath; it is turned off
		// after the fill.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// Only the projection is copied, so the rectangle is placed by this actor's own x and y.
		shapes.setProjectionMatrix(batch.getProjectionMatrix());
		shapes.begin(ShapeType.Filled);
		shapes.setColor(color);
		shapes.rect(getX(), getY(), getWidth(), getHeight());
		shapes.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		// Restarted so the parent group and later actors keep drawing.
		batch.begin();
	}
	
}
