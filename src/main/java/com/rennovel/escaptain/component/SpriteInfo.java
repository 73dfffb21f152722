package com.rennovel.escaptain.component;

/**
 * An enemy's stand, attack and destroy animation names; it has no reset and is not pooled.
 */
public final class SpriteInfo {
    public String standAnimation;
    public String destroyAnimation;
    public String attackAnimation;

}
