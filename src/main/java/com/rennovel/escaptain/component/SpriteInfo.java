package com.rennovel.escaptain.component;

/**
 * Plain holder of a name and two paths; it has no reset and is not pooled.
 */
public final class SpriteInfo {
    public String name;
    public String soundPath;
    public String texturePath;

}
