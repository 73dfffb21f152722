/*
 * A single action that takes no arguments and returns nothing, invoked through run().
 */
package com.rennovel.escaptain.component;

public interface Callback {
    void run();
}
