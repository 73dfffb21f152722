package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

/**
 * Pages, camera and shape renderer that SlideShow takes when built.
 */
public final class SlideShowConfig {
	
	public Array pages;
	public OrthographicCamera camera;
	public ShapeRenderer shapes;
}
