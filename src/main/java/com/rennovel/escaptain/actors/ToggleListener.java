/*
 * Callback that CornerButton fires once per click, after it has unchecked its button.
 */
package com.rennovel.escaptain.actors;

public interface ToggleListener
{
   void onToggle();
}
