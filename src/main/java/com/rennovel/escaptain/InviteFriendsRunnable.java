/*
 * Wraps a call to the launcher's inviteFriends so it can be passed around and run later as a
 * Runnable.
 */
package com.rennovel.escaptain;

final class InviteFriendsRunnable implements Runnable {

    private AndroidLauncher launcher;

    InviteFriendsRunnable(AndroidLauncher launcher)    {
        this.launcher = launcher;
    }

    @Override
    public void run()   {
        launcher.inviteFriends();
    }
}
