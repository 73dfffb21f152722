/*
 * Receives the point where a ScatterEffect gathers its sprites once their move has finished.
 */
package com.rennovel.escaptain.actors;

public interface PositionListener {
   void onPosition(float x, float y);
}
