/*
 * A pooled image tile; reset drops its texture, actions and parent so it can be handed out again.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool.Poolable;

final class SlideFrame extends ImageActor implements Poolable {
	
	SlideFrame() {
		super();
	}

	@Override
	public void reset() {
		setTexture((TextureRegion)null);
		clear();
		remove();
	}
}
