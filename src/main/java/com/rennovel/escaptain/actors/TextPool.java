/*
 * Pool that makes PopupText labels for ComboTextLayer through the package-private constructor.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.utils.Pool;

final class TextPool extends Pool
{
   TextPool(ComboTextLayer layer)
   {
   }

   @Override
   protected final Object newObject() {
      return new com.rennovel.escaptain.actors.PopupText((byte)0);
   }
}
