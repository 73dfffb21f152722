/*
 * Lists the five views the game can be in, from gameplay to end.
 */
package com.rennovel.escaptain;

public enum ScreenView {
    GAME_VIEW, SUMMARY_VIEW, START_VIEW, NEXT_VIEW, END_VIEW
}
