package com.rennovel.escaptain.component;

/**
 * Two-string holder that is not pooled; both fields start as null.
 */
public final class NamePair {
    public String left;
    public String right;

}
