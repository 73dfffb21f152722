/*
 * Carries the entities and the camera that ScatterEffect.play reads.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

public final class EffectContext
{
   public Array sprites;
   public OrthographicCamera camera;
}
