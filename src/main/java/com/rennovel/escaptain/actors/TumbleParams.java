package com.rennovel.escaptain.actors;

import com.brashmonkey.spriter.Player;
import com.rennovel.render.SpriteRenderer;

/**
 * Only the sprite's type is used; play obtains a fresh pooled sprite.
 */
public final class TumbleParams  {
	
	public SpriteRenderer renderer;
	public Player sprite;
	public float x;
	public float y;

}
