package com.rennovel.escaptain.actors;

import com.badlogic.gdx.utils.Pool;

/**
 * Creates a new SlideFrame whenever the pool has no freed frame.
 */
final class SlideFramePool extends Pool {
	
	SlideFramePool(SlideShow slideShow) {
		
	}

	@Override
	protected Object newObject() {
		return new SlideFrame();
	}
}
