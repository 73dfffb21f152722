package com.rennovel.escaptain.component;

/**
 * A plane's fly and catch animation names, not pooled; both fields start as null.
 */
public final class NamePair {
    public String flyAnimation;
    public String catchAnimation;

}
