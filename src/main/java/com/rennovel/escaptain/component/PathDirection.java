/*
 * Three directions, SLOOPUP, SLOOPDOWN and NONE, the last being PathComponent's default.
 */
package com.rennovel.escaptain.component;

public enum PathDirection {
        SLOOPUP,
        SLOOPDOWN,
        NONE;

}
