/*
 * A Runnable whose only action is a call to the static EscaptainGame.isAdReady.
 */
package com.rennovel.escaptain;

final class ShowAdTask implements Runnable {
    ShowAdTask(GameScreen game) {
    }

    @Override
    public final void run() {
        EscaptainGame.isAdReady();
    }
}
