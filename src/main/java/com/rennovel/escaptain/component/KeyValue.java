package com.rennovel.escaptain.component;

/**
 * Plain string pair that is neither a component nor pooled.
 */
public final class KeyValue {
    public String key;
    public String value;

}
