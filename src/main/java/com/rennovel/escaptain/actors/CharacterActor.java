/*
 * Lets a scene2d actor position and draw a Spriter Player: act moves the sprite to the actor,
 * updates it and then sets its time back to 0, and draw hands the sprite to the SpriteRenderer.
 */
package com.rennovel.escaptain.actors;

import com.brashmonkey.spriter.Player;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rennovel.render.SpriteRenderer;

final class CharacterActor extends Actor
{
   SpriteRenderer renderer;
   Player sprite;

   @Override
   public final void act(float delta) {
      super.act(delta);
      this.sprite.setPosition(this.getX(), this.getY());
      this.sprite.update();
      this.sprite.setTime(0);
   }

   @Override
   public final void draw(Batch batch, float parentAlpha) {
      this.renderer.draw(this.sprite);
   }
}
