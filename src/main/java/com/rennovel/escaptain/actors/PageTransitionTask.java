/*
 * Runs once the fade to black ends: it disposes the textures of the page at index i, skipping any
 * with a zero handle, then has SlideShow show its current page.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.ParallaxTheme;

final class PageTransitionTask implements Runnable {
	
	private SlideShow slideShow;
	private final int i;
	
	PageTransitionTask(SlideShow slideShow,int i) {
		this.slideShow = slideShow;
		this.i = i;
	}

	@Override
	public final void run() {
		for (TextureRegion region : (Array<TextureRegion>) ((ParallaxTheme) slideShow.pages.get(i)).layers) {
			Texture texture = region.getTexture();
			if (texture.getTextureObjectHandle() != 0)
				texture.dispose();
		}
		slideShow.showPage();
	}
}
