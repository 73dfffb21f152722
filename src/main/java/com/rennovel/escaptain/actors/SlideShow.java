/*
 * Shows a cycle of parallax pages fixed to the camera view, each page a set of scrolling layer
 * strips under a black overlay that fades out. The constructor shows page 0. nextPage fades the
 * overlay to black, then PageTransitionTask disposes the old page's textures and calls showPage,
 * which reloads the new page's textures and rebuilds its strips. finish disposes the textures of
 * the page shown.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.ParallaxTheme;
import com.rennovel.escaptain.component.EntityActor;

public final class SlideShow extends Group implements EntityActor {

	/**
	 * Starts at -1 so the constructor's nextPage lands on page 0.
	 */
	private int pageIndex = -1;
	private boolean first = true;
	private OrthographicCamera camera;
	private Pool framePool;
	private ShapeRenderer shapes;
	private FadeOverlay fadeOverlay;
	Array pages;
	
	public SlideShow(SlideShowConfig config) {
		camera = config.camera;
		shapes = config.shapes;
		framePool = new SlideFramePool(this);
		pages = config.pages;
		nextPage();
	}
	
	@Override
	public void finish() {
		clear();
		camera = null;
		framePool = null;
		remove();
		if (fadeOverlay != null) {
			for (TextureRegion region : (Array<TextureRegion>) ((ParallaxTheme) pages.get(pageIndex)).layers) {
				Texture texture = region.getTexture();
				if (texture.getTextureObjectHandle() != 0)
					texture.dispose();
			}
		}
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setPosition(camera.position.x - camera.viewportWidth*0.5f, camera.position.y - camera.viewportHeight*0.5f);
		// The overlay takes the group's camera-space position, since its rectangle is placed by
		// its own x and y.
		fadeOverlay.setPosition(getX(), getY());
	}
	
	final void showPage() {
		clear();
		// Copies the page tint into shared game state.
		GameState.getInstance().tint.set((Color)((ParallaxTheme) pages.get(pageIndex)).tint);
		Array layers = (Array) ((ParallaxTheme) pages.get(pageIndex)).layers;
		// Reload textures whose GL handle has been released
		for (TextureRegion region : (Array<TextureRegion>)layers) {
			Texture texture = region.getTexture();
			// A zero handle means the texture was disposed, as happens to a page that is left, so
			// it is recreated before strips are built; a failed lookup only prints the stack
			// trace.
			if (texture.getTextureObjectHandle() == 0) {
				Method method;
				try {
					method = ClassReflection.getDeclaredMethod(Texture.class, "reload");
					method.setAccessible(true);
					method.invoke(texture);
				} catch (ReflectionException e) {
					e.printStackTrace();
				}
			}
		}
		Array offsets = (Array) ((ParallaxTheme) pages.get(pageIndex)).offsets;
		for (int i = 0; i < layers.size; i++) {
			TextureRegion layer = (TextureRegion)layers.get(i);
			float offset = (Float) offsets.get(i);
			// Offsets of -10 or more give one fixed tile whose right edge is 250 from the view's
			// right and top 150 from its top: an 800x480 view and 200x100 layer put it at 350,
			// 230. Smaller offsets give a three-tile strip moving at that speed.
			if (offset >= -10) {
				addActor(new ScrollingStrip(camera, framePool, layer, offset, 
						1, camera.viewportWidth - layer.getRegionWidth() - 250,
						camera.viewportHeight - layer.getRegionHeight() - 150));
			} else {
				addActor(new ScrollingStrip(camera, framePool, layer, offset, 3, -1, -1));
			}
		}
		fadeOverlay = new FadeOverlay(0, 0, camera.viewportWidth, camera.viewportHeight, shapes);
		fadeOverlay.setColor(Color.BLACK);
		fadeOverlay.getColor().a = 1;
		addActor(fadeOverlay);
		// Fades from opaque to clear over 0.75 s, then hides.
		fadeOverlay.addAction(Actions.sequence(
				Actions.alpha(0, 0.75f),
				Actions.visible(false)));
	}
	
	public void nextPage() {
		int oldIndex = pageIndex;
		pageIndex++;
		// With three pages, index 2 wraps to 0.
		if (pageIndex == pages.size) pageIndex = 0;
		if (fadeOverlay != null) {
			// The first call after construction keeps page 0 and starts no fade.
			if (first) {
				first = false;
				pageIndex = 0;
			} else {
				// Fades to opaque over 0.75 s before the task switches pages.
				fadeOverlay.addAction(Actions.sequence(
						Actions.visible(true),
						Actions.alpha(1, 0.75f),
						Actions.run(new PageTransitionTask(this,oldIndex))));
			}
		} else {
			showPage();
		}
	}
}
