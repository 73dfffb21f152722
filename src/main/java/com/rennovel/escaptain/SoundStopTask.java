package com.rennovel.escaptain;

final class SoundStopTask implements Runnable {
    SoundStopTask(GameScreen game) {
    }

    /**
     * Only calls isAdReady and drops the result.
     */
    @Override
    public final void run() {
        EscaptainGame.isAdReady();
    }
}
