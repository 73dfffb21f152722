// Stand-in for the Play Games helper's listener: the activity hands itself in at setup; the
// stand-in signs in at once and has nothing to tell it.
package com.google.c.a.a;

public interface c {
}
