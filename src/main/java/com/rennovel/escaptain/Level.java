/*
 * Twelve levels in order; ordinal() runs from 0 for LV1 to 11 for LV12.
 */
package com.rennovel.escaptain;

public enum Level {
    LV1,
    LV2,
    LV3,
    LV4,
    LV5,
    LV6,
    LV7,
    LV8,
    LV9,
    LV10,
    LV11,
    LV12;
}
