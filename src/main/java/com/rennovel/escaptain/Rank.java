/*
 * Twelve ranks in ascending order, listed with thresholds from 10 up to 500. Each rank pairs a
 * Play Games achievement with a local name, a local title and an English title.
 */
package com.rennovel.escaptain;

import com.rennovel.platform.AchievementId;

public enum Rank {
    HA_SY(10,AchievementId.ACHIVE_HA_SY,"ha sy","ha sy chu", "COPORAL"),
    TRUNG_SY(20,AchievementId.ACHIVE_TRUNG_SY, "trung sy", "trung sy chu", "SERGEANT"),
    THIEU_UY(30,AchievementId.ACHIVE_THIEU_UY, "thieu uy", "thieu uy chu", "SECOND LIEUTENANT"),
    TRUNG_UY(40,AchievementId.ACHIVE_TRUNG_UY, "trung uy", "trung uy chu", "FIRST LIEUTENANT"),
    DAI_UY(50,AchievementId.ACHIVE_DAI_UY, "dai uy", "dai uy chu", "CAPTAIN"),
    THIEU_TA(80,AchievementId.ACHIVE_THIEU_TA, "thieu ta", "thieu ta chu", "MAJOR"),
    TRUNG_TA(100,AchievementId.ACHIVE_TRUNG_TA, "trung ta", "trung ta chu", "LIEUTENANT COLONEL"),
    DAI_TA(120,AchievementId.ACHIVE_DAI_TA, "dai ta", "dai ta chu", "COLONEL"),
    CHUAN_TUONG(150,AchievementId.ACHIVE_CHUAN_TUONG, "chuan tuong", "chuan tuong chu", "BRIGADIER GENERAL"),
    THIEU_TUONG(200,AchievementId.ACHIVE_THIEU_TUONG, "thieu tuong", "thieu tuong chu", "MAJOR GENERAL"),
    TRUNG_TUONG(300,AchievementId.ACHIVE_TRUNG_TUONG, "trung tuong", "trung tuong chu", "LIEUTENANT GENERAL"),
    DAI_TUONG(500,AchievementId.ACHIVE_DAI_TUONG, "dai tuong", "dai tuong chu", "GENERAL");

    /**
     * Links the rank to its entry in AchievementId; the raw id string sent to Play Games is
     * achievement.achievementId.
     */
    public final AchievementId achievement;
    /**
     * In every constant, localTitle is localName followed by " chu", and englishTitle is the rank
     * name in English capitals.
     */
    public final String localName;
    public final String localTitle;
    public final String englishTitle;

    private Rank(int threshold,AchievementId id, String localName, String localTitle, String title) {
        this.achievement = id;
        this.localName = localName;
        this.localTitle = localTitle;
        this.englishTitle = title;
    }
}
