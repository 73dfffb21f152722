/*
 * Pooled component describing how an entity is drawn: a renderer, a Spriter player, a visibility
 * flag, alpha and a tint color.
 */
package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.render.SpriteRenderer;
import com.brashmonkey.spriter.Player;

public class ColoredSprite extends Component implements Pool.Poolable {

    public SpriteRenderer drawable;
    public boolean visible = true;
    public float alpha = 1f;
    public Color tint = new Color(Color.WHITE);
    public Player sprite;

    @Override
    public void reset() {
        drawable = null;
        // The Spriter player goes back to the shared PoolManager before the reference is dropped,
        // so it can be reused; a null sprite skips that step.
        if (sprite != null) {
            PoolManager.getInstance().release(sprite);
        }
        sprite = null;
        visible = true;
        alpha = 1f;
        tint.set(Color.WHITE);
    }
}
