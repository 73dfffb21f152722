package com.rennovel.render;

import com.a.a.g;
import com.a.a.o;
import com.a.a.q;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AtlasSpriteCache extends q {

    private TextureAtlas atlas;

    public AtlasSpriteCache(g instantiator, TextureAtlas atlas) {
        super(instantiator);
        this.atlas = atlas;
        // Indexed regions get "_index" appended so each frame has a unique name. For example,
        // "run" with index 2 becomes "run_2".
        for (TextureAtlas.AtlasRegion r : this.atlas.getRegions()) {
            if (r.index != -1) {
                r.name += "_" + r.index;
            }
        }
    }

    /**
     * The requested name loses its ".png" suffix before lookup, so "run_2.png" finds region
     * "run_2".
     */
    @Override
    protected Object a(o requestParams) {
        // b is the data field inherited from the loader base class
        return atlas.createSprite(b.a(requestParams).b.replace(".png", ""));
    }

    @Override
    public void dispose() {
        super.dispose();
        atlas.dispose();
    }
}
