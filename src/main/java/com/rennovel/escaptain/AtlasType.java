/*
 * Lists every texture atlas pack file; GameAssets.load builds one atlas per constant, in
 * declaration order, and stores it under that constant.
 */
package com.rennovel.escaptain;

public enum AtlasType {
    FIGURES("gfx/pack/img.pack"),
    EFFECT("gfx/effect/effect.pack"),
    BACKMENU("gfx/backmenu/backmenu.pack"),
    POPUP("gfx/popup/popup.pack"),
    CHARACTER("gfx/character/character.pack"),
    THREEMATCH("gfx/threematch/threematch.pack"),
    SLOT_MACHINE("gfx/slot machine/slot_machine.pack");

    String path;

    AtlasType(String p) {
        this.path = p;
    }
}
