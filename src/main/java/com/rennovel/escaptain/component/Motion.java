/*
 * Enum of two movement states, RUN and JUMP.
 */
package com.rennovel.escaptain.component;

public enum Motion {
    RUN,
    JUMP
}
