/*
 * Three vehicle kinds, in the order POLICE, ROBOT, TRUCK.
 */
package com.rennovel.escaptain;

public enum Vehicle {
    POLICE,
    ROBOT,
    TRUCK
}
