/*
 * Holds two untyped values; callers cast first and second on read.
 */
package com.rennovel.escaptain;

public final class Pair {
    public Object first;
    public Object second;

    public Pair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

}
