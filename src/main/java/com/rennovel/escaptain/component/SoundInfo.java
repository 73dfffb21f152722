package com.rennovel.escaptain.component;

/**
 * Plain holder for a sound's count, path and names; not pooled.
 */
public final class SoundInfo {
    public int count;
    public String path;
    public String name;
    public String label;

}
