/*
 * A Runnable scheduled by CharacterSpawner when a color hint must wait. When run, it asks the
 * spawner's game to show the hint for the color and power captured at construction.
 */
package com.rennovel.escaptain;

import com.rennovel.escaptain.component.Power;

final class DelayedSpawn implements Runnable {
    /**
     * The spawner is reached only to get at its game field.
     */
    private CharacterSpawner owner;
    private final float x;
    private final float y;
    private final BallColor type;
    private final Power difficulty;

    DelayedSpawn(CharacterSpawner outer, float x, float y, BallColor color, Power power) {
        this.owner = outer;
        this.x = x;
        this.y = y;
        this.type = color;
        this.difficulty = power;
    }

    @Override
    public final void run() {
        owner.game.addColorHint(type, difficulty);
    }
}
