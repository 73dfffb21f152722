/*
 * Names each background music file; GameAssets.load opens one Music per constant.
 */
package com.rennovel.escaptain;

public enum MusicTrack {
    MENU("data/soundOgg/nhacnen.ogg"),
    GAME("data/soundOgg/musicGame.ogg");

    String path;

    MusicTrack(String p) {
        this.path = p;
    }
}
