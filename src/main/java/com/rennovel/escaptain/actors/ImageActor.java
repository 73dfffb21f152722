/*
 * Draws one TextureRegion at the actor's position, size, scale and rotation. The size comes from
 * the region and the pivot is its centre.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageActor extends ColoredActor
{
   private TextureRegion texture;

   public ImageActor()
   {
   }

   /**
    * Size and a centre origin come from the region, so rotation and scaling pivot on the middle of
    * the image.
    */
   public ImageActor(float x, float y, TextureRegion texture)
   {
      this.texture = texture;
      this.setPosition(x, y);
      this.setWidth(texture.getRegionWidth());
      this.setHeight(texture.getRegionHeight());
      this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
   }

   @Override
	public final void drawContent(Batch batch) {
      if (this.texture != null) {
         // Draws the region's pixel rectangle within its texture, with no flipping on either axis.
         batch.draw(this.texture.getTexture(), this.getX(), this.getY(),
               this.getOriginX(), this.getOriginY(), this.getWidth(),
               this.getHeight(), this.getScaleX(), this.getScaleY(),
               this.getRotation(), this.texture.getRegionX(), this.texture.getRegionY(),
               this.texture.getRegionWidth(), this.texture.getRegionHeight(),
               false, false);
      }
   }
   
   /**
    * A null texture clears the image but keeps the previous size and origin.
    */
   public final void setTexture(TextureRegion texture)
   {
      this.texture = texture;
      if(texture != null)
      {
         this.setWidth(texture.getRegionWidth());
         this.setHeight(texture.getRegionHeight());
         this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
      }

   }
}
