/*
 * Play Games achievement ids, one for each Rank and in the same order. Each constant carries the
 * raw id string that the Games API calls take.
 */
package com.rennovel.platform;

public enum AchievementId {
    ACHIVE_HA_SY("CgkIk4zozaQLEAIQAQ"),
    ACHIVE_TRUNG_SY("CgkIk4zozaQLEAIQAg"),
    ACHIVE_THIEU_UY("CgkIk4zozaQLEAIQAw"),
    ACHIVE_TRUNG_UY("CgkIk4zozaQLEAIQBA"),
    ACHIVE_DAI_UY("CgkIk4zozaQLEAIQBQ"),
    ACHIVE_THIEU_TA("CgkIk4zozaQLEAIQBg"),
    ACHIVE_TRUNG_TA("CgkIk4zozaQLEAIQBw"),
    ACHIVE_DAI_TA("CgkIk4zozaQLEAIQCA"),
    ACHIVE_CHUAN_TUONG("CgkIk4zozaQLEAIQCQ"),
    ACHIVE_THIEU_TUONG("CgkIk4zozaQLEAIQCg"),
    ACHIVE_TRUNG_TUONG("CgkIk4zozaQLEAIQCw"),
    ACHIVE_DAI_TUONG("CgkIk4zozaQLEAIQDA");

    public String achievementId;

    private AchievementId(String achievementId) {
        this.achievementId = achievementId;
    }
}
