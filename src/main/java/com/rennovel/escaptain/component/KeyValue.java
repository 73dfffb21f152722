package com.rennovel.escaptain.component;

/**
 * A vehicle's moving and loaded animation names; neither a component nor pooled.
 */
public final class KeyValue {
    public String moveAnimation;
    public String loadedAnimation;

}
