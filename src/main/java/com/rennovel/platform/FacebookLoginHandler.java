/*
 * The single call the game makes to get a Facebook session; the Android implementation logs in
 * first when needed.
 */
package com.rennovel.platform;

public interface FacebookLoginHandler {

    public void ensureLoggedIn();

}
