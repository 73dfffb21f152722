/*
 * Holds the three button styles, background region and camera that ActionMenu reads when built;
 * the menu centers itself on that camera.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;

public final class ActionMenuStyle {
	
	public ButtonStyle leftStyle;
	public ButtonStyle middleStyle;
	public ButtonStyle rightStyle;
	public TextureRegion background;
	public OrthographicCamera camera;

}
