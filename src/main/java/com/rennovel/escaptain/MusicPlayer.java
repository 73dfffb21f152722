/*
 * A lazily created singleton that plays a looping track from GameAssets and remembers it, so that
 * resume, pause and stop act on it. Every method does nothing while the static enabled flag is
 * false.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.audio.Music;

public final class MusicPlayer {
    private static MusicPlayer instance;
    public static boolean enabled = true;
    private Music currentMusic;

    private MusicPlayer() {
        // Singleton only
    }

    public static final MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    public final void playMusic(final MusicTrack musicTrack, final float volume) {
        Music music;
        music = GameAssets.getInstance().music.get(musicTrack);
        // A track with no loaded Music is skipped and leaves the remembered track as it was.
        if (music != null && enabled) {
            music.play();
            music.setLooping(true);
            music.setVolume(volume);
            currentMusic = music;
        }
    }

    public final void resumeMusic() {
        if (currentMusic != null && enabled) {
            currentMusic.play();
            currentMusic.setLooping(true);
            // Reapplies the track's own volume, keeping the level that playMusic set.
            currentMusic.setVolume(currentMusic.getVolume());
        }
    }

    public final void stopMusic() {
        if (currentMusic != null && enabled) {
            currentMusic.stop();
        }
    }

    public final void pauseMusic() {
        if (currentMusic != null && enabled) {
            currentMusic.pause();
        }
    }
}
