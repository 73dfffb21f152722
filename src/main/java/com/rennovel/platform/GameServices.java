/*
 * Leaderboard and achievement operations the game calls without knowing the platform; the Android
 * implementation skips each call while the player is signed out.
 */
package com.rennovel.platform;

public interface GameServices {

    public void showLeaderboard();

    public void submitScore(int score);

    public void unlockAchievement (String s);

    public void showAchievements();
}
