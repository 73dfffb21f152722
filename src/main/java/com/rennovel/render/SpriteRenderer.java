/*
 * Draws Spriter animation frames with libGDX: bitmap keys go to a SpriteBatch, and debug lines,
 * rectangles and circles go to a ShapeRenderer. For each key, the loader supplies a Sprite for its
 * reference, and draw positions, rotates, tints and scales that sprite before drawing it. Neither
 * the batch nor the shape renderer is begun or ended here, so the caller must wrap drawing in
 * their begin and end calls.
 */
package com.rennovel.render;

import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Timeline;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class SpriteRenderer extends Drawer<Sprite> {

    /**
     * Multiplies each key's own alpha, so alpha 0.5 with a key alpha of 0.8 draws at 0.4.
     */
    public float alpha = 1f;
    /**
     * Copied from WHITE so that changing tint does not alter the shared Color.WHITE constant; it
     * supplies the RGB for every sprite.
     */
    public Color tint = new Color(Color.WHITE);

    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;

    public SpriteRenderer(Loader<Sprite> cache, SpriteBatch batch, ShapeRenderer shapeRenderer) {
        super(cache);
        this.batch = batch;
        this.shapeRenderer = shapeRenderer;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // Affects only shape output; sprites take their color from tint and alpha instead.
        shapeRenderer.setColor(r, g, b, a);
    }

    @Override
    public void line(float x1, float y1, float x2, float y2) {
        shapeRenderer.line(x1, y1, x2, y2);
    }

    @Override
    public void rectangle(float x, float y, float width, float height) {
        shapeRenderer.rect(x, y, width, height);
    }

    @Override
    public void circle(float x, float y, float radius) {
        shapeRenderer.circle(x, y, radius);
    }

    /**
     * x is data.position.x minus sprite width times data.pivot.x, and the origin uses that same
     * offset, so rotation and scale pivot about the point placed at data.position. For example,
     * width 100, data.pivot.x 0.5 and data.position.x 200 give x 150 and origin 50.
     */
    @Override
    public void draw(Timeline.Key.Object data) {
        // Every sprite property is set again on each call, so nothing left from an earlier draw
        // carries over to this key.
        Sprite sprite = loader.get(data.ref);
        float xOffset = sprite.getWidth() * data.pivot.x;
        float x = data.position.x - xOffset;
        float yOffset = sprite.getHeight() * data.pivot.y;
        float y = data.position.y - yOffset;
        sprite.setX(x);
        sprite.setY(y);
        sprite.setOrigin(xOffset, yOffset);
        sprite.setRotation(data.angle);
        // Tint replaces the sprite's color, so tint (1, 0, 0) with alpha 0.5 and a key alpha of 1
        // draws the sprite red at half opacity.
        sprite.setColor(tint.r, tint.g, tint.b, data.alpha * alpha);
        sprite.setScale(data.scale.x, data.scale.y);
        sprite.draw(batch);
    }
}
