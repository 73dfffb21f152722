/*
 * Lists particle effect files; GameAssets.load loads each one with images from the EFFECT atlas.
 */
package com.rennovel.escaptain;

public enum ParticleEffectType {
    STAR(0, "gfx/particle/starExplore", "gfx/particle");

    String path;

    ParticleEffectType(int id, String path, String assetsPath) {
        this.path = path;
    }
}
