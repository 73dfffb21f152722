/*
 * Three path kinds: SLOOP, LAND_SLIDE and NONE.
 */
package com.rennovel.escaptain.component;

public enum PathType {
    SLOOP,
    LAND_SLIDE,
    NONE
}
