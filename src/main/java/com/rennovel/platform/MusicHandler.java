/*
 * Lets the game ask the platform to keep a Music track playing while the device sleeps.
 */
package com.rennovel.platform;

import com.badlogic.gdx.audio.Music;

public interface MusicHandler {
    public void keepMusicAwake(Music music);
}
