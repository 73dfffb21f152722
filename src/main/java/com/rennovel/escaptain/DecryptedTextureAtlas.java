/*
 * A TextureAtlas that can build its page textures from decoded image bytes rather than straight
 * from the files. The public String constructor resolves an internal pack file and chains through
 * private constructors that parse it into TextureAtlasData, using the pack's parent directory as
 * the image folder. The data constructor makes one texture per page and records it in getTextures.
 * It then makes one AtlasRegion per region, pointing at that page's texture. Every overriding
 * method only calls the TextureAtlas version, and the no-argument constructor leaves the atlas
 * empty.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

import java.io.IOException;
import java.io.InputStream;

public final class DecryptedTextureAtlas extends TextureAtlas implements Disposable {
    public DecryptedTextureAtlas() {
    }

    private DecryptedTextureAtlas(FileHandle packFile, FileHandle imagesDir, boolean flip, String key) {
        // TextureAtlasData parses the pack text here, and page images are loaded afterwards in the
        // data constructor.
        this(new TextureAtlasData(packFile, imagesDir, false), key);
    }

    private DecryptedTextureAtlas(FileHandle internalPackFile, FileHandle imagesDir, String key) {
        this(internalPackFile, imagesDir, false, key);
    }

    private DecryptedTextureAtlas(FileHandle pack, String key) {
        // Images are looked up in the same directory as the pack file.
        this(pack, pack.parent(), key);
    }

    private DecryptedTextureAtlas(TextureAtlasData data, String key) {
        // When data is null, the atlas ends up with no textures or regions.
        if (data != null) {
            ObjectMap<TextureAtlasData.Page, Texture> pageToTexture = new ObjectMap<TextureAtlasData.Page, Texture>();
            for (TextureAtlasData.Page page : data.getPages()) {
                Texture texture;
                if (page.texture == null) {
                    // A null key loads the page image file as it is, without decoding.
                    if (key == null)
                        texture = new Texture(page.textureFile, page.format, page.useMipMaps);
                    else {
                        // The pixels are uploaded when the Texture is built, so the pixmap is
                        // disposed right after.
                        Pixmap pixmap = decryptPixmap(page.textureFile, key);
                        texture = new Texture(pixmap, page.format, page.useMipMaps);
                        pixmap.dispose();
                    }
                    // The filter and wrap settings from the pack file apply whichever way the
                    // texture was obtained.
                    texture.setFilter(page.minFilter, page.magFilter);
                    texture.setWrap(page.uWrap, page.vWrap);
                } else {
                    System.out.println("Texture ko null");
                    // A page that already carries a texture reuses it, and only filter and wrap
                    // are reapplied.
                    texture = page.texture;
                    texture.setFilter(page.minFilter, page.magFilter);
                    texture.setWrap(page.uWrap, page.vWrap);
                }
                // Adding the texture to getTextures lets dispose release it. The map lets each
                // region below find its page's texture.
                getTextures().add(texture);
                pageToTexture.put(page, texture);
            }
            for (TextureAtlasData.Region region : data.getRegions()) {
                int width = region.width;
                int height = region.height;
                Texture texture = pageToTexture.get(region.page);
                // A rotated region occupies swapped dimensions on the page, so a 30 by 50 region
                // is cut as 50 by 30.
                AtlasRegion atlasRegion = new AtlasRegion(texture, region.left, region.top, (region.rotate) ? height : width, (region.rotate) ? width : height);
                atlasRegion.index = region.index;
                atlasRegion.name = region.name;
                atlasRegion.offsetX = region.offsetX;
                atlasRegion.offsetY = region.offsetY;
                atlasRegion.originalHeight = region.originalHeight;
                atlasRegion.originalWidth = region.originalWidth;
                atlasRegion.rotate = region.rotate;
                atlasRegion.names = region.names;
                atlasRegion.values = region.values;
                // Regions marked flip are flipped vertically only.
                if (region.flip)
                    atlasRegion.flip(false, true);
                getRegions().add(atlasRegion);
            }
        }
    }

    /**
     * The path is an internal file. A null key means page images are read without decoding.
     */
    public DecryptedTextureAtlas(String internalPackFile, String key) {
        this(Gdx.files.internal(internalPackFile), key);
    }

    // Each byte of the image file is XORed with the key's hash code.
    static Pixmap decryptPixmap(FileHandle pixmapFile, String seed) {
        // The buffer is sized by a full read of the file, and the stream then refills it byte by
        // byte. The output therefore has the file's length.
        InputStream reader = pixmapFile.read();
        byte[] buffer = pixmapFile.readBytes();
        try {
            try {
                int offset = 0;
                while (true) {
                    int current = reader.read();
                    if (current == -1)
                        break;
                    // After the cast to byte, only the low eight bits of the hash affect the
                    // result.
                    buffer[offset] = (byte) (current ^ seed.hashCode());
                    ++offset;
                }
            } catch (IOException e) {
                // On a read error the stack trace is printed, and bytes not yet reached keep their
                // raw file values.
                e.printStackTrace();
            }
        } finally {
            try {
                // The stream is closed in finally, whether or not the loop ended normally.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The Pixmap constructor decodes the bytes as an image file. Data that is not a decodable
        // image throws here.
        return new Pixmap(buffer, 0, buffer.length);
    }

    @Override
    public final AtlasRegion addRegion(String name, Texture texture, int x, int y, int width, int height) {
        return super.addRegion(name, texture, x, y, width, height);
    }

    @Override
    public final AtlasRegion addRegion(String name, TextureRegion textureRegion) {
        return super.addRegion(name, textureRegion);
    }

    @Override
    public final NinePatch createPatch(String name) {
        return super.createPatch(name);
    }

    @Override
    public final Sprite createSprite(String name) {
        return super.createSprite(name);
    }

    @Override
    public final Sprite createSprite(String name, int index) {
        return super.createSprite(name, index);
    }

    @Override
    public final Array<Sprite> createSprites() {
        return super.createSprites();
    }

    @Override
    public final Array<Sprite> createSprites(String name) {
        return super.createSprites(name);
    }

    /**
     * TextureAtlas.dispose releases every texture added to getTextures by the constructor.
     */
    @Override
    public final void dispose() {
        super.dispose();
    }

    @Override
    public final AtlasRegion findRegion(String name) {
        return super.findRegion(name);
    }

    @Override
    public final AtlasRegion findRegion(String name, int index) {
        return super.findRegion(name, index);
    }

    @Override
    public final Array<AtlasRegion> findRegions(String name) {
        return super.findRegions(name);
    }

    @Override
    public final Array<AtlasRegion> getRegions() {
        return super.getRegions();
    }

    @Override
    public final ObjectSet<Texture> getTextures() {
        return super.getTextures();
    }
}
