/*
 * Draws a string with a BitmapFont at the actor's position and scale, either as one line placed by
 * align or as a block wrapped to wrapWidth. The font's scale is set to the actor's for measuring
 * and drawing, then restored afterwards.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class BitmapLabel extends ColoredActor {
   /**
    * 1 centres, 0 left-aligns, and any other value right-aligns; drawContent maps the same codes
    * to Align constants when wrapping.
    */
   protected int align = 1;
   /**
    * 0 means no wrapping, and align then places the text around x. A non-zero value draws a
    * wrapped block of this width starting at x.
    */
   protected float wrapWidth;
   protected String text;
   private BitmapFont font;
   private final GlyphLayout layout = new GlyphLayout();

   /**
    * Leaves the font at this actor's scale afterwards. drawContent restores the scale, but other
    * callers do not.
    */
   public final GlyphLayout getTextBounds() {
      this.font.getData().setScale(this.getScaleX(), this.getScaleY());
      this.layout.setText(this.font, this.text);
      return this.layout;
   }

   public final BitmapLabel setFont(BitmapFont bitmapFont) {
      this.font = bitmapFont;
      return this;
   }

   public final BitmapLabel setText(String text) {
      this.text = text;
      return this;
   }

   @Override
   public final void drawContent(Batch batch) {
      // Only the X scale is saved, and setScale(previous) applies it to both axes, so the font
      // comes back with equal X and Y scales.
      float previous = this.font.getScaleX();
      // A zero or negative scale on either axis skips drawing and the restore.
      if (this.getScaleX() > 0.0F && this.getScaleY() > 0.0F) {
         this.font.setColor(batch.getColor());
         this.font.getData().setScale(this.getScaleX(), this.getScaleY());
         if (this.wrapWidth == 0.0F) {
            GlyphLayout bounds = this.getTextBounds();
            if (this.align == 1) {
               // Centred: x is the text midpoint, and y plus half the height is the top, so y is
               // the vertical centre.
               this.font.draw(batch, this.text,
                     this.getX() - bounds.width / 2.0F,
                     this.getY() + bounds.height / 2.0F);
            } else if (this.align == 0) {
               this.font.draw(batch, this.text, this.getX(), this.getY() + bounds.height / 2.0F);
            } else {
               this.font.draw(batch, this.text, this.getX() - bounds.width,
                     this.getY() + bounds.height / 2.0F);
            }
         } else {
            this.font.draw(batch, this.text, this.getX(),
                  this.getY(),
                  this.wrapWidth,
                  this.align == 1 ? Align.center
                        : (this.align == 0 ? Align.left : Align.right), true);
         }

         this.font.getData().setScale(previous);
      }
   }
}
