/*
 * A lazily created singleton that plays one randomly chosen variant of a sound type from
 * GameAssets, unless the static enabled flag is false.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Plays sound effects.
 */
public final class SoundPlayer {
    private static SoundPlayer instance;
    public static boolean enabled = true;

    /** Singleton only. */
    private SoundPlayer() {

    }

    public static final SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public final void playRandomSound(final SoundType type) {
        Array<Sound> variants = GameAssets.getInstance().sounds.get(type);
        // The type needs at least one variant, because nextInt throws on a size of zero. The
        // random pick happens even while sound is disabled.
        Sound sound = variants.get(MathUtils.random.nextInt(variants.size));
        if (sound != null && enabled) {
            sound.play();
        }
    }

}
