/*
 * A Runnable queued by ScatterEffect that reports the gathering point to a PositionListener. The
 * point is captured at construction, so the listener gets the coordinates fixed when play ran.
 */
package com.rennovel.escaptain.actors;

final class ScatterCallback implements Runnable
{
   private final PositionListener listener;
   private final float targetX;
   private final float targetY;

   ScatterCallback(ScatterEffect effect, PositionListener listener, float x, float y)
   {
      this.listener = listener;
      this.targetX = x;
      this.targetY = y;
   }

   @Override
   public final void run() {
      this.listener.onPosition(targetX, targetY);
   }
}
