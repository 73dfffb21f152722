/*
 * Scrolls a row of pooled tiles of one texture horizontally by speed pixels per second, freeing
 * any tile that has moved fully past the left edge and adding a new one. With startX of -1 tiles
 * are scaled to the viewport height and laid end to end; otherwise each tile goes to the fixed
 * startX and startY.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

final class ScrollingStrip extends Group {
	
	private float speed = 0;
	private float startX = -1;
	private float startY = -1;
	private OrthographicCamera camera;
	private Pool framePool;
	private TextureRegion region;
	
	public ScrollingStrip(OrthographicCamera camera, Pool framePool, TextureRegion region, float speed, int tiles, float startX, float startY) {
		super();
		this.camera = camera;
		this.framePool = framePool;
		this.region = region;
		this.speed = speed;
		this.startX = startX;
		this.startY = startY;
		for (int i = 0; i < tiles; i++) {
			addTile();
		}
		// Without a transform, the group's rotation and scale are not applied to its tiles.
		setTransform(false);
		// Culling uses a viewport-sized rectangle at the strip's local origin, so tiles outside it
		// are not drawn.
		setCullingArea(new Rectangle(0, 0, camera.viewportWidth, camera.viewportHeight));
	}
	
	private void addTile() {
		SlideFrame frame = (SlideFrame) framePool.obtain();
		frame.setTexture(region);
		frame.setY(0);
		if (startX == -1) {
			// Append after the last tile, overlapping by 2 pixels
			float x = 0;
			if (getChildren().size != 0)
				x = getChildren().peek().getX() + getChildren().peek().getWidth() - 2;
			frame.setX(x);
			// A 240-high frame in a 480-high viewport gets scale 2, doubling both sides.
			float scale = camera.viewportHeight / frame.getHeight();
			frame.setSize(frame.getWidth() * scale, frame.getHeight() * scale);
		} else {
			frame.setX(startX);
			frame.setY(startY);
		}
		addActor(frame);
	}
	
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		Actor[] frames = getChildren().begin();
		boolean remove = false;
		for (int i = 0, n = getChildren().size; i < n; i++) {
			SlideFrame child = (SlideFrame) frames[i];
			child.moveBy(speed * delta, 0);
			// A recycled tile is replaced by one new tile after every tile has moved. The begin/end
			// snapshot keeps the array valid while free removes the child.
			if (child.getX() + child.getWidth() < 0) {
				framePool.free(child);
				remove = true;
			}
		}
		if (remove) {
			addTile();
		}
		getChildren().end();
	}
}
