package com.rennovel.escaptain.component;

/**
 * One power's animation names and sprite speed; not pooled.
 */
public final class AnimationNames {
    public int speed;
    public String jump;
    public String run;
    public String attack;

}
