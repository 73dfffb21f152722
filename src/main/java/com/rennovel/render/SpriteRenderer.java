package com.rennovel.render;

import com.a.a.F;
import com.a.a.i;
import com.a.a.q;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class SpriteRenderer extends i {

    public float alpha = 1f;
    public Color tint = new Color(Color.WHITE);

    private SpriteBatch batch;

    public SpriteRenderer(q cache, SpriteBatch batch, ShapeRenderer shapeRenderer) {
        super(cache);
        this.batch = batch;
    }

    /**
     * x is data.a.a minus sprite width times data.c.a, and the origin uses that same offset, so
     * rotation and scale pivot about the point placed at data.a. For example, width 100, data.c.a
     * 0.5 and data.a.a 200 give x 150 and origin 50.
     */
    @Override
    public void a(F data) {
        Sprite sprite = (Sprite) c.b(data.f);
        float xOffset = sprite.getWidth() * data.c.a;
        float x = data.a.a - xOffset;
        float yOffset = sprite.getHeight() * data.c.b;
        float y = data.a.b - yOffset;
        sprite.setX(x);
        sprite.setY(y);
        sprite.setOrigin(xOffset, yOffset);
        sprite.setRotation(data.d);
        // Per-object alpha is multiplied by the shared alpha.
        sprite.setColor(tint.r, tint.g, tint.b, data.e * alpha);
        sprite.setScale(data.b.a, data.b.b);
        sprite.draw(batch);
    }
}
