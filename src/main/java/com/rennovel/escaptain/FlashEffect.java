/*
 * A scene2d group that plays a burst around a point: the current level's rank figure in front of
 * two light rays. Nothing moves until start switches act into the expanding phase, and stop
 * switches it into the fading phase. Both phases advance per frame in act and are scaled by delta,
 * so the speed does not depend on frame rate. The images are placed around (x, y) in the group's
 * own coordinates, and the group itself has zero size.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public final class FlashEffect extends Group {

    /**
     * Holds the two ray Images. Elements are untyped and are cast on each use.
     */
    private Array rays;
    private boolean expanding;
    private boolean fading;
    private Image centerImage;

    public FlashEffect(final float x, final float y) {
        setSize(0, 0);

        centerImage = new Image(FigureRegions.figureRegionByName(GameState.rankAt(GameState.getInstance().level)));
        centerImage.setPosition(x - centerImage.getWidth() / 2, y - centerImage.getHeight() / 2);
        centerImage.setOrigin(centerImage.getWidth() / 2, centerImage.getHeight() / 2);

        rays = new Array();
        for (int i = 0; i < 2; i++) {
            TextureRegion t1 = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("light");
            Image img = new Image(t1);
            img.setPosition(x - img.getWidth() / 2, y - img.getHeight() / 2);
            img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
            // The first ray starts at 0 degrees and the second at 20, so the pair starts offset.
            img.setRotation(i % 2 * 20);
            // Rays and figure start at scale 0 and stay invisible until the expanding phase grows
            // them.
            img.setScale(0);
            addActor(img);
            rays.add(img);
        }

        // Added after the rays, so the figure draws on top of them.
        addActor(centerImage);
        centerImage.setScale(0);
    }

    /**
     * Re-reads the figure for the current level and restores full alpha, so the effect can
     * play again after a fade.
     */
    public final void start() {
        ((TextureRegionDrawable) centerImage.getDrawable()).setRegion(FigureRegions.figureRegionByName(GameState.rankAt(GameState.getInstance().level)));
        // Scale is not reset here, so a restart grows from wherever the last fade left it. After a
        // full fade that is 0.
        expanding = true;
        fading = false;
        Color c = centerImage.getColor(); // GET THE COLOR
        c.a = 1; // CHANGE ALPHA AS WANTED
        centerImage.setColor(c);
        for (int i = 0, size = rays.size; i < size; i++) {
            c = ((Image) rays.get(i)).getColor(); // GET THE COLOR
            c.a = 1; // CHANGE ALPHA AS WANTED
            ((Image) rays.get(i)).setColor(c);
        }
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
        int size = rays.size;
        if (expanding && !fading) {
            // The figure grows by 8 per second up to 1.5, and the rays by 10 per second up to 3.
            // At delta 0.05 the figure gains 0.4 per frame and hits the 1.5 cap on the fourth
            // frame.
            centerImage.setScale(Math.min(1.5f, centerImage.getScaleX() + 8 * delta));
            for (int i = 0; i < size; i++) {
                ((Image) rays.get(i)).setScale(Math.min(3, ((Image) rays.get(i)).getScaleX() + 10 * delta));
                // Even rays turn +50 degrees per second and odd rays -30, so the two spin apart.
                // The turning continues in the fading phase too.
                if (i % 2 == 0) {
                    ((Image) rays.get(i)).setRotation(((Image) rays.get(i)).getRotation() + 50 * delta);
                } else {
                    ((Image) rays.get(i)).setRotation(((Image) rays.get(i)).getRotation() - 30 * delta);
                }
            }
        }

        if (fading && !expanding) {// fading
            Color c = centerImage.getColor(); // GET THE COLOR
            // Alpha drops by 1 per second, so a fully opaque image fades out in one second.
            // Meanwhile the scales shrink at the same rates they grew.
            c.a = Math.max(0, c.a - delta); // CHANGE ALPHA AS WANTED
            centerImage.setColor(c);
            centerImage.setScale(Math.max(0, centerImage.getScaleX() - 8 * delta));
            for (int i = 0; i < size; i++) {
                c = ((Image) rays.get(i)).getColor(); // GET THE COLOR
                c.a = Math.max(0, c.a - delta); // CHANGE ALPHA AS WANTED
                ((Image) rays.get(i)).setColor(c);
                ((Image) rays.get(i)).setScale(Math.max(0, ((Image) rays.get(i)).getScaleX() - 10 * delta));
                if (i % 2 == 0) {
                    ((Image) rays.get(i)).setRotation(((Image) rays.get(i)).getRotation() + 50 * delta);
                } else {
                    ((Image) rays.get(i)).setRotation(((Image) rays.get(i)).getRotation() - 30 * delta);
                }
            }
        }
    }

    /**
     * Begins the fade from the current scale and alpha. Call start to play the effect again.
     */
    public final void stop() {
        fading = true;
        expanding = false;
    }
}
