/*
 * Bundles the button style and the camera that CornerButton reads to build its button and keep it
 * pinned to the view.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;

public final class ButtonConfig
{

   public ButtonStyle style;
   public OrthographicCamera camera;
}
