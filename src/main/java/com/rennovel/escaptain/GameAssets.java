/*
 * Holds all loaded game assets in one shared instance. load walks the type enums and builds
 * atlases, textures, particle effects, Spriter animations, fonts, sounds and music, storing each
 * item in a map keyed by its enum constant. The getters read those maps back. The atlases must
 * exist before the effects and animations, because those steps look up their atlas by AtlasType.
 * The static check helpers throw standard exceptions when a reference or condition fails.
 */
package com.rennovel.escaptain;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.rennovel.render.SpriterAsset;

import java.util.HashMap;

public class GameAssets {
    /**
     * Created lazily by getInstance and never reset by this class.
     */
    private static GameAssets instance;
    /**
     * The maps use Object keys so that constants from any enum can serve as keys. A lookup with a
     * constant that was never stored returns null.
     */
    public HashMap<Object, SpriterAsset> characters = new HashMap<Object, SpriterAsset>();
    public HashMap<Object, TextureAtlas> atlases = new HashMap<Object, TextureAtlas>();
    public HashMap<Object, Texture> textures = new HashMap<Object, Texture>();
    public HashMap<Object, ParticleEffect> effects = new HashMap<Object, ParticleEffect>();
    public HashMap<Object, Array<Sound>> sounds = new HashMap<Object, Array<Sound>>();
    public HashMap<Object, Music> music = new HashMap<Object, Music>();
    /**
     * Null until load runs.
     */
    public Fonts fonts;

    private GameAssets() {
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public final static GameAssets getInstance() {
        if (instance == null) {
            instance = new GameAssets();
        }
        return instance;
    }

    /**
     * Returns the reference unchanged, so the check can wrap an expression inline.
     */
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing while the
     * exception is being built.
     */
    @SuppressWarnings("WeakerAccess")
    public static Object checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Throws unless the caller is on the Android main thread. A thread without a Looper gets null
     * from myLooper, which also fails the comparison.
     */
    @SuppressWarnings("WeakerAccess")
    public static void checkMainThread(String errorMessage) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * This is a plain HashMap lookup, so it returns null before load has run.
     */
    public final Texture getTexture(TextureType textureType) {
        return textures.get(textureType);
    }

    public final TextureAtlas getAtlas(AtlasType id) {
        return atlases.get(id);
    }

    public final SpriterAsset getCharacter(AnimationType animType) {
        return characters.get(animType);
    }

    /**
     * Must run while the libGDX application and its GL context are up, because it creates textures
     * and audio. When pixelArt is true, atlases and textures get Nearest filtering. When it is
     * false, atlases keep the filter they were loaded with and textures are set to Linear. A
     * second call builds new objects and replaces the map entries.
     */
    public final void load(SpriteBatch batch, ShapeRenderer shapeRenderer, boolean pixelArt) {
        // The same string is handed to both the atlas loader and the texture loader below.
        final String assetPackPass = "escaptain";

        // Atlases come first because the effect and animation loops below fetch atlases from this
        // map.
        for (AtlasType id : AtlasType.values()) {
            TextureAtlas atlas = new DecryptedTextureAtlas(id.path, assetPackPass);
            if (pixelArt) {
                for (Texture t : atlas.getTextures()) {
                    t.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
                }
            }

            this.atlases.put(id, atlas);
        }

        for (TextureType textureType : TextureType.values()) {
            Texture texture = new Texture(new GameTextureData(Gdx.files.internal(textureType.path), null, null, false, assetPackPass));
            if (pixelArt) {
                texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            } else {
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }

            this.textures.put(textureType, texture);
        }

        for (ParticleEffectType type : ParticleEffectType.values()) {
            ParticleEffect effect = new ParticleEffect();
            // Image names in the effect file are looked up in the EFFECT atlas with an empty name
            // prefix.
            effect.load(Gdx.files.internal(type.path), this.atlases.get(AtlasType.EFFECT), "");
            this.effects.put(type, effect);
        }

        for (AnimationType animType : AnimationType.values()) {
            // Each animation uses the atlas named by its own AtlasType; for example, CHARACTER
            // uses the CHARACTER pack.
            SpriterAsset anim = new SpriterAsset(batch, shapeRenderer, animType.path, this.atlases.get(animType.atlas));
            this.characters.put(animType, anim);
        }

        // Fonts builds its BitmapFonts from their own files, so this step does not depend on the
        // maps filled above.
        this.fonts = new Fonts(this);

        for (SoundType soundType : SoundType.values()) {
            Array<Sound> soundList = new Array<Sound>();

            // Creates one Sound per listed path and keeps them in listing order, so RESCUE gives
            // an Array of three.
            for (int i = 0; i < soundType.tempPaths.size; ++i) {
                Sound sound = Gdx.audio.newSound(Gdx.files.internal((String) soundType.tempPaths.get(i)));
                soundList.add(sound);
            }

            this.sounds.put(soundType, soundList);
        }

        for (MusicTrack track : MusicTrack.values()) {
            Music snd = Gdx.audio.newMusic(Gdx.files.internal(track.path));
            // rateManager is optional; the track is stored in the map whether or not rateManager
            // is present.
            if (EscaptainGame.rateManager != null) {
                EscaptainGame.rateManager.keepMusicAwake(snd);
            }

            this.music.put(track, snd);
        }

    }
}
