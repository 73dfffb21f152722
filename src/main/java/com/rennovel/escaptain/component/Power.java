/*
 * Three power values: STRONG, SUPER and SUPER_TWO.
 */
package com.rennovel.escaptain.component;

public enum Power {
    STRONG,
    SUPER,
    SUPER_TWO
}
