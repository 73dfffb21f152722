/*
 * Groups sound files by effect, and a constant may list several variant files. GameAssets.load
 * turns each constant into an Array of Sounds in listing order, so RESCUE gives three sounds at
 * indices 0 to 2.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.utils.Array;

public enum SoundType {
    JUMP("data/soundOgg/jump.ogg"),
    RESCUE("data/soundOgg/rescue.ogg", "data/soundOgg/rescue2.ogg", "data/soundOgg/rescue3.ogg"),
    LOSE_LIFE("data/soundOgg/lose_life.ogg", "data/soundOgg/lose_life2.ogg", "data/soundOgg/lose_life3.ogg"),
    FINISH("data/soundOgg/finish.ogg"),
    CLICK("data/soundOgg/click.ogg"),
    DUI_CUI("data/soundOgg/dui_cui.ogg"),
    LUOI("data/soundOgg/quang_luoi.ogg"),
    BIEN_HINH("data/soundOgg/bien_hinh.ogg"),
    SHOOT("data/soundOgg/shoot.ogg"),
    PUNCH("data/soundOgg/punch.ogg"),
    KISS("data/soundOgg/kiss.ogg"),
    LAND_SLIDE("data/soundOgg/land_slide.ogg"),
    PHI_TIEU("data/soundOgg/phi_tieu.ogg"),
    MEDAL_UP("data/soundOgg/medal_up.ogg");

    /**
     * A raw Array, so readers cast its entries to String. Each constant gets its own array, filled
     * once from the varargs.
     */
    Array tempPaths = new Array();

    SoundType(String... p) {
        this.tempPaths.addAll(p);
    }
}
