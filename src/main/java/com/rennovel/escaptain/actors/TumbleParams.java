package com.rennovel.escaptain.actors;

import com.brashmonkey.spriter.Player;
import com.rennovel.render.SpriteRenderer;

/**
 * Only the particle's type is used; play obtains a fresh pooled particle.
 */
public final class TumbleParams  {
	
	public SpriteRenderer renderer;
	public Player particle;
	public float x;
	public float y;

}
