/*
 * The two kinds of action a PendingAction state can hold.
 */
package com.rennovel.escaptain;

public enum ActionType {
    RESCURE,
    ATTACK
}
