/*
 * Pooled label for ComboTextLayer. Its reset detaches it, drops its actions and font, and makes it
 * visible again, so a reused label starts from a clean state.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Pool;

final class PopupText extends BitmapLabel implements Pool.Poolable {
   private PopupText() {
   }

   PopupText(byte tag) {
      this();
   }

   @Override
   public final void reset() {
      this.remove();
      this.clear();
      this.setFont((BitmapFont)null);
      this.setVisible(true);
   }
}
