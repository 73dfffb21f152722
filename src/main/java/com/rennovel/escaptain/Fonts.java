/*
 * Loads five bitmap fonts from internal .fnt files. Each font is given a scale, set to white, and
 * has Linear filtering put on the texture of its first region so that scaled text is smoothed.
 * GameAssets.load creates this object once, after the atlases, textures, effects and animations.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class Fonts {
    public final BitmapFont defaultFont;
    public final BitmapFont numberFont;
    public final BitmapFont textFont;
    public final BitmapFont textFont2;
    public final BitmapFont endViewFont;

    /**
     * With flip set to false the fonts keep libGDX's y-up layout. Each font is created, scaled,
     * colored and filtered in turn.
     */
    public Fonts(GameAssets assets) {
        this.defaultFont = new BitmapFont(Gdx.files.internal("font/fontGame.fnt"), false);
        this.defaultFont.getData().setScale(1.0F);
        this.defaultFont.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.defaultFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.numberFont = new BitmapFont(Gdx.files.internal("font/number.fnt"), false);
        // Only numberFont is enlarged: 1.2 draws its glyphs 20% larger than the file's native
        // size.
        this.numberFont.getData().setScale(1.2F);
        this.numberFont.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.numberFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.textFont = new BitmapFont(Gdx.files.internal("font/font2.fnt"), false);
        this.textFont.getData().setScale(1.0F);
        this.textFont.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.textFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // textFont2 reads the same file as textFont but is a separate BitmapFont, so changing one
        // font's scale or color leaves the other unchanged.
        this.textFont2 = new com.badlogic.gdx.graphics.g2d.BitmapFont(Gdx.files.internal("font/font2.fnt"), false);
        this.textFont2.getData().setScale(1.0F);
        this.textFont2.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.textFont2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.endViewFont = new BitmapFont(Gdx.files.internal("font/fontendview.fnt"), false);
        this.endViewFont.getData().setScale(1.0F);
        this.endViewFont.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.endViewFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
}
