/*
 * Supplies Spriter with sprites cut from one TextureAtlas, finding each region by the image file
 * name with .png removed.
 */
package com.rennovel.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.FileReference;
import com.brashmonkey.spriter.Loader;

public final class AtlasSpriteCache extends Loader<Sprite> {

    private TextureAtlas atlas;

    public AtlasSpriteCache(Data instantiator, TextureAtlas atlas) {
        super(instantiator);
        this.atlas = atlas;
        // Regions with an index are renamed to name_index, so a region walk with index 3 becomes
        // walk_3 and matches its own file name. Regions with index -1 keep their name. The atlas's
        // own regions are changed in place.
        for (TextureAtlas.AtlasRegion r : this.atlas.getRegions()) {
            if (r.index != -1) {
                r.name += "_" + r.index;
            }
        }
    }

    @Override
    protected Sprite loadResource(FileReference requestParams) {
        // data is the field inherited from the loader base class
        return atlas.createSprite(data.getFile(requestParams).name.replace(".png", ""));
    }

    @Override
    public void dispose() {
        // The atlas is disposed together with the loaded sprites, so it must not be used anywhere
        // else after this call.
        super.dispose();
        atlas.dispose();
    }
}
