/*
 * Single-method callback that passes an untyped Object, which the implementer must cast to the
 * type the caller supplies.
 */
package com.rennovel.escaptain;

public interface ObjectCallback {

    public void invoke(Object object);

}
