/*
 * Maps each Spriter animation to its .scml file and the atlas that holds its images.
 */
package com.rennovel.escaptain;

public enum AnimationType {
    CHARACTER(0, "gfx/character/biet doi sieu anh hung.scml", AtlasType.CHARACTER);

    String path;
    AtlasType atlas;

    AnimationType(int id, String p, AtlasType atlas) {
        this.path = p;
        this.atlas = atlas;
    }
}
