/*
 * Names each standalone texture by its internal file path and a disposable flag. GameAssets.load
 * builds one Texture per constant, in declaration order, and stores it under that constant so that
 * getTexture can return it.
 */
package com.rennovel.escaptain;

/**
 * Every constant is loaded by GameAssets.load and disposed with the game screen. Paths are internal
 * and may contain spaces.
 */
public enum TextureType {
    /**
     * Each entry becomes one Texture, and GameAssets.load applies the same filter to all of them,
     * chosen by its pixelArt flag.
     */
    THREE_MATCH_BOARD("gfx/texture/board.png", true),
    THREE_MATCH_GATE("gfx/texture/cong.png", true),
    THREE_MATCH_BOX("gfx/texture/box.png", true),
    /**
     * WEB and MARBLE are the only textures not flagged disposable.
     */
    WEB("gfx/texture/web.png", false),
    MARBLE("gfx/texture/dan.png", false),

    /**
     * MOON through BACKTOI supply ParallaxTheme themes 0 to 3; MOON appears in both theme 2 and
     * theme 3.
     */
    MOON("gfx/texture/moon.png", true),
    BACK("gfx/texture/back.png", true),
    BACKDEM("gfx/texture/backdem.png", true),
    LOP1("gfx/texture/lop1.png", true),
    LOP1DEM("gfx/texture/lop1dem.png", true),
    LOP2("gfx/texture/lop2.png", true),
    LOP2DEM("gfx/texture/lop2dem.png", true),
    CITYSANG("gfx/texture/citysang.png", true),
    CITYDARK("gfx/texture/citydark.png", true),

    BACKTOI("gfx/texture/backtoi.png", true),

    /**
     * The MAPn groups supply themes 4 to 11 in order, from MAP5 for theme 4 up to MAP12 for theme
     * 11.
     */
    MAP5BACK2("gfx/texture/map5/back2.png", true),
    MAP5LOP2("gfx/texture/map5/lop2.png", true),
    MAP5MATTROI2("gfx/texture/map5/mat troi 2.png", true),

    MAP6BACK1("gfx/texture/map6/back1.png", true),
    MAP6LOP2("gfx/texture/map6/lop2.png", true),

    MAP7BACK1("gfx/texture/map7/back.png", true),
    MAP7LOP1("gfx/texture/map7/lop 1.png", true),
    MAP7LOP2("gfx/texture/map7/lop2.png", true),
    MAP7MOON("gfx/texture/map7/mat trang.png", true),

    MAP8BACK("gfx/texture/map8/back.png", true),
    MAP8LOP1("gfx/texture/map8/lop 1.png", true),
    MAP8LOP2("gfx/texture/map8/lop 2.png", true),

    MAP9BACK("gfx/texture/map9/back.png", true),
    MAP9LOP1("gfx/texture/map9/lop 1.png", true),

    MAP10BACK("gfx/texture/map10/back.png", true),
    MAP10LOP1("gfx/texture/map10/lop 1.png", true),
    MAP10SUN("gfx/texture/map10/may troi qua cua.png", true),

    MAP11BACK("gfx/texture/map11/back.png", true),
    MAP11LOP1("gfx/texture/map11/lop1.png", true),
    MAP11SUN("gfx/texture/map11/mat troi.png", true),

    MAP12BACK("gfx/texture/map12/back.png", true),
    MAP12LOP1("gfx/texture/map12/lop1.png", true),
    MAP12SUN("gfx/texture/map12/mat troi.png", true)
    ;


    /**
     * Relative internal path that GameAssets.load hands to Gdx.files.internal.
     */
    String path;
    /**
     * Fixed per constant and never changed after construction.
     */
    boolean disposable;

    /**
     * Both values are stored as given; the constructor runs once per constant when the enum class
     * initializes.
     */
    TextureType(String p, boolean disposable) {
        this.path = p;
        this.disposable = disposable;
    }
}
