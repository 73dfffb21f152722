/*
 * Supplies libGDX with a pixmap-backed texture whose pixels come from DecryptedTextureAtlas.
 * prepare fills the pixmap and records its size and format, consumePixmap hands it over exactly
 * once, and only another prepare fills it again.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Texture data for an image stored under the pass key. The pixmap is read through
 * DecryptedTextureAtlas.decryptPixmap each time the texture is (re)loaded.
 */
final class GameTextureData implements TextureData {
    private final FileHandle file;
    private final String key;
    private final boolean useMipMaps;
    private Format format;
    /**
     * Null after consumePixmap, so isPrepared reports false until prepare runs again.
     */
    private Pixmap pixmap;
    private int width;
    private int height;

    /**
     * A non-null preloaded pixmap makes isPrepared true at once, but width and height are set only
     * by prepare.
     */
    GameTextureData(FileHandle file, Pixmap preloadedPixmap, Format format, boolean useMipMaps, String key) {
        this.file = file;
        this.pixmap = preloadedPixmap;
        this.format = format;
        this.useMipMaps = useMipMaps;
        this.key = key;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }

    @Override
    public boolean isPrepared() {
        return pixmap != null;
    }

    @Override
    public void prepare() {
        pixmap = DecryptedTextureAtlas.decryptPixmap(file, key);
        width = pixmap.getWidth();
        height = pixmap.getHeight();
        // A format given at construction is kept; only a null one is taken from the decrypted
        // pixmap.
        if (format == null) format = pixmap.getFormat();
    }

    @Override
    public Pixmap consumePixmap() {
        Pixmap result = pixmap;
        pixmap = null;
        return result;
    }

    @Override
    public boolean disposePixmap() {
        // Returning true tells the caller to dispose the pixmap it took from consumePixmap once it
        // has uploaded it.
        return true;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Format getFormat() {
        return format;
    }

    @Override
    public boolean useMipMaps() {
        return useMipMaps;
    }

    @Override
    public boolean isManaged() {
        // Being managed, the texture can be rebuilt after a context loss by calling prepare again.
        return true;
    }
}
