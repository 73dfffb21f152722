/*
 * Pooled component holding one texture region, null by default; reset only drops the reference and
 * does not dispose the region.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class TextureComponent extends Component implements Pool.Poolable {

    public TextureRegion region = null;

    @Override
    public void reset() {
        region = null;
    }
}
