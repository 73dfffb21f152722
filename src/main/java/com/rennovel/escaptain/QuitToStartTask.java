package com.rennovel.escaptain;

final class QuitToStartTask implements Runnable {
    private GameScreen game;

    QuitToStartTask(GameScreen game) {this.game = game;}

    @Override
    public final void run() {
        game.engine.removeAllEntities();
        game.switchView(ViewState.START_VIEW, ViewState.GAME_VIEW);
    }
}
