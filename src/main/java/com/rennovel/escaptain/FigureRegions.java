/*
 * Looks up a rank's figure in the FIGURES atlas, either by its localTitle or by its localName. A
 * null rank falls back to the region named non in both lookups.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class FigureRegions {
    public static FigureRegions INSTANCE = new FigureRegions();

    public static TextureRegion figureRegion(final Rank mode) {
        return mode == null ? GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("non") : GameAssets
                .getInstance().getAtlas(AtlasType.FIGURES).findRegion(mode.localTitle);
    }

    public static TextureRegion figureRegionByName(final Rank mode) {
        return mode == null ? GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("non") : GameAssets
                .getInstance().getAtlas(AtlasType.FIGURES).findRegion(mode.localName);
    }
}
