/*
 * A Runnable whose only action is a call to GameScreen's static recycleCharacterEntities.
 */
package com.rennovel.escaptain;

final class RecycleTask implements Runnable {
    private GameScreen game;

    RecycleTask(GameScreen game) {this.game = game;}

    @Override
    public final void run() {GameScreen.recycleCharacterEntities();}
}
