/*
 * A Runnable that ends a level. It plays a random finish sound, stores the current level's index
 * minus one in GameState.level, then calls switchView with the summary and game views.
 */
package com.rennovel.escaptain;

final class FinishLevelTask implements Runnable {
    private GameScreen game;

    FinishLevelTask(GameScreen game) {this.game = game;}

    @Override
    public final void run() {
        SoundPlayer.getInstance().playRandomSound(SoundType.FINISH);
        // For example, a current level with levelIndex 3 stores 2.
        GameState.getInstance().level = GameState.getInstance().currentLevel.levelIndex - 1;
        game.switchView(ScreenView.SUMMARY_VIEW, ScreenView.GAME_VIEW);
    }
}
