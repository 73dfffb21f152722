/*
 * A fixed table of the four playable character kinds. Each ties a BallColor to atlas names for its
 * texture, its animation, its walk frames and its death frames.
 */
package com.rennovel.escaptain;

public enum CharacterType {
    RED(BallColor.RED, "dthuong", "long_001", new String[] { "l2", "l2v", "l2d" }, new String[] { "l0", "lv", "ld" },
            30),
    YELLOW(BallColor.YELLOW, "v", "long_001", new String[] { "l1", "l1v", "l1d" }, new String[] { "l0", "lv", "ld" },
            30),
    BLUE(BallColor.BLUE, "x", "long_001", new String[] { "l4", "l4v", "l4d" }, new String[] { "l0", "lv", "ld" }, 30),
    PINK(BallColor.PINK, "gai", "long_001", new String[] { "l3", "l3v", "l3d" }, new String[] { "l0", "lv", "ld" }, 30);

    public BallColor color;
    public String texture;
    public String animationName;
    public String[] walkFrames;
    public String[] deathFrames;
    public int maxHealth;

    /**
     * Each frame array holds three region names. All four kinds share the same animation name and
     * the same death frames.
     */
    private CharacterType(final BallColor color, final String texture, final String animationName,
            final String[] walkFrames, final String[] deathFrames, final int maxHealth) {
        this.color = color;
        this.texture = texture;
        this.animationName = animationName;
        this.walkFrames = walkFrames;
        this.deathFrames = deathFrames;
        this.maxHealth = 30;
    }
}
