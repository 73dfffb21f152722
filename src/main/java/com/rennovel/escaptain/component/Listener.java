/*
 * Callback that receives an x and y position through move.
 */
package com.rennovel.escaptain.component;

public interface Listener {
    void move(float x, float y);
}
