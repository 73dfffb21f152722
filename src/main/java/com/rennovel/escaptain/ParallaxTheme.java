/*
 * Defines twelve background themes. Each theme is a list of full-texture layers, a matching list
 * of offsets and a tint color. initThemes builds the themes into the static themes array from
 * textures already held by GameAssets, so it must run after GameAssets.load. Before that,
 * getTexture returns null and the TextureRegion constructor fails on it. Layer i always pairs with
 * offsets entry i.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public final class ParallaxTheme {
    /**
     * Each region covers its whole texture. The textures are shared with GameAssets, but the
     * region objects are new for each theme.
     */
    public Array<TextureRegion> layers = new Array<TextureRegion>();
    /**
     * Parallel to layers: every theme adds exactly as many offsets as layers. For example, theme 5
     * has two of each and theme 6 has four.
     */
    public Array<Float> offsets = new Array<Float>();
    /**
     * Copied from Color.WHITE so that setting a theme's tint cannot change the shared WHITE
     * constant.
     */
    public Color tint = new Color(Color.WHITE);
    /**
     * Null until initThemes runs. Afterwards indices 0 to 11 are filled, and calling initThemes
     * again replaces the whole array.
     */
    static ParallaxTheme[] themes;

    public ParallaxTheme() {
    }

    /**
     * Reads every texture through the GameAssets singleton; nothing in this method loads or
     * disposes textures.
     */
    static void initThemes() {
        // Sized for exactly twelve themes, so indexing past 11 throws
        // ArrayIndexOutOfBoundsException.
        themes = new ParallaxTheme[12];
        themes[0] = new ParallaxTheme();
        // Theme 0 takes the dem variants of the back texture and both layer textures, and keeps a
        // plain white tint.
        themes[0].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.BACKDEM)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.LOP2DEM)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.LOP1DEM))});
        // Themes 0 and 1 use the same three offsets and layer order; they differ only in textures
        // and tint.
        themes[0].offsets.addAll(new Float[]{Float.valueOf(-15.0F), Float.valueOf(-50.0F), Float.valueOf(-250.0F)});
        themes[0].tint.set(1.0F, 1.0F, 1.0F, 1.0F);
        themes[1] = new ParallaxTheme();
        themes[1].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.BACK)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.LOP2)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.LOP1))});
        themes[1].offsets.addAll(new Float[]{Float.valueOf(-15.0F), Float.valueOf(-50.0F), Float.valueOf(-250.0F)});
        // Same tint as theme 2. Themes 2 and 3 both place MOON as their middle layer.
        themes[1].tint.set(0.95686275F, 0.4862745F, 0.5137255F, 1.0F);
        themes[2] = new ParallaxTheme();
        themes[2].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.BACK)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MOON)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.CITYSANG))});
        themes[2].offsets.addAll(new Float[]{Float.valueOf(-50.0F), Float.valueOf(-10.0F), Float.valueOf(-250.0F)});
        themes[2].tint.set(0.95686275F, 0.4862745F, 0.5137255F, 1.0F);
        themes[3] = new ParallaxTheme();
        themes[3].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.BACKTOI)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MOON)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.CITYDARK))});
        themes[3].offsets.addAll(new Float[]{Float.valueOf(-50.0F), Float.valueOf(-10.0F), Float.valueOf(-250.0F)});
        themes[3].tint.set(0.49803922F, 0.9019608F, 0.95686275F, 1.0F);
        themes[4] = new ParallaxTheme();
        themes[4].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP5BACK2)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP5MATTROI2)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP5LOP2))});
        themes[4].offsets.addAll(new Float[]{Float.valueOf(-50.0F), Float.valueOf(-10.0F), Float.valueOf(-250.0F)});
        themes[4].tint.set(0.972549F, 0.37254903F, 0.29411766F, 1.0F);
        themes[5] = new ParallaxTheme();
        // Theme 5 is one of two themes with only two layers; theme 8 is the other.
        themes[5].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP6BACK1)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP6LOP2))});
        themes[5].offsets.addAll(new Float[]{Float.valueOf(-11.0F), Float.valueOf(-15.0F)});
        themes[5].tint.set(0.972549F, 0.84705883F, 0.29411766F, 1.0F);
        themes[6] = new ParallaxTheme();
        // Theme 6 is the only theme with four layers, so its offsets list also holds four values.
        themes[6].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP7BACK1)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP7MOON)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP7LOP1)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP7LOP2))});
        themes[6].offsets.addAll(new Float[]{Float.valueOf(-11.0F), Float.valueOf(-10.0F), Float.valueOf(-50.0F), Float.valueOf(-250.0F)});
        themes[6].tint.set(0.972549F, 0.84705883F, 0.29411766F, 1.0F);
        themes[7] = new ParallaxTheme();
        themes[7].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP8BACK)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP8LOP1)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP8LOP2))});
        themes[7].offsets.addAll(new Float[]{Float.valueOf(-11.0F), Float.valueOf(-50.0F), Float.valueOf(-250.0F)});
        themes[7].tint.set(0.972549F, 0.28235295F, 0.5529412F, 1.0F);
        themes[8] = new ParallaxTheme();
        themes[8].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP9BACK)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP9LOP1))});
        themes[8].offsets.addAll(new Float[]{Float.valueOf(-11.0F), Float.valueOf(-250.0F)});
        themes[8].tint.set(0.972549F, 0.8784314F, 0.29411766F, 1.0F);
        themes[9] = new ParallaxTheme();
        themes[9].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP10BACK)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP10SUN)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP10LOP1))});
        themes[9].offsets.addAll(new Float[]{Float.valueOf(-11.0F), Float.valueOf(-20.0F), Float.valueOf(-250.0F)});
        themes[9].tint.set(0.29411766F, 0.972549F, 0.9098039F, 1.0F);
        themes[10] = new ParallaxTheme();
        themes[10].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP11BACK)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP11SUN)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP11LOP1))});
        themes[10].offsets.addAll(new Float[]{Float.valueOf(-11.0F), Float.valueOf(-10.0F), Float.valueOf(-250.0F)});
        // Themes 10 and 11 share the same tint and offsets and differ only in their map textures.
        themes[10].tint.set(0.972549F, 0.29411766F, 0.35686275F, 1.0F);
        themes[11] = new ParallaxTheme();
        themes[11].layers.addAll(new TextureRegion[]{new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP12BACK)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP12SUN)), new TextureRegion(GameAssets.getInstance().getTexture(TextureType.MAP12LOP1))});
        themes[11].offsets.addAll(new Float[]{Float.valueOf(-11.0F), Float.valueOf(-10.0F), Float.valueOf(-250.0F)});
        themes[11].tint.set(0.972549F, 0.29411766F, 0.35686275F, 1.0F);
    }
}
