/*
 * Keeps a half-scale button pinned near the top-right corner of the camera view and turns each
 * click into one onToggle call. act sees the checked state, unchecks the button at once so it
 * behaves like a push button, and repositions the group every frame so it follows the camera.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class CornerButton extends Group
{
   private OrthographicCamera camera;
   private Button button;
   private ToggleListener listener;

   public CornerButton(ButtonConfig config, ToggleListener listener)
   {
      this.listener = listener;
      this.camera = config.camera;
      this.button = new Button(config.style);
      this.addActor(this.button);
      this.setSize(this.button.getWidth(), this.button.getHeight());
      this.setVisible(true);
      this.setScale(0.5F);
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
      if (this.button.isChecked())
      {
         this.button.toggle();
         this.listener.onToggle();
      }

      // Measured from the viewport's top-right corner: back by half the group's width and height,
      // then 20 more units from the right and 10 from the top.
      this.setPosition(this.camera.position.x + this.camera.viewportWidth / 2.0F - this.getWidth() / 2.0F - 20.0F, this.camera.position.y + this.camera.viewportHeight / 2.0F - this.getHeight() / 2.0F - 10.0F);
   }
}
