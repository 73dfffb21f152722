/*
 * A lazily created singleton holding score tables keyed by BallColor and by ObstacleType. Every
 * key put here maps to 1.
 */
package com.rennovel.escaptain;

import java.util.HashMap;

public final class LookupTables {
    private static LookupTables instance;
    /**
     * Raw maps: keys and values are untyped and the values are boxed Integers. A key not put here
     * returns null from get.
     */
    public HashMap colorScores = new HashMap();
    public HashMap typeScores = new HashMap();

    private LookupTables() {
        colorScores.put(BallColor.RED, 1);
        colorScores.put(BallColor.PINK, 1);
        colorScores.put(BallColor.BLUE, 1);
        colorScores.put(BallColor.YELLOW, 1);

        typeScores.put(ObstacleType.PLANE, 1);
        typeScores.put(ObstacleType.POLICE, 1);
        typeScores.put(ObstacleType.ROBOT, 1);
        typeScores.put(ObstacleType.TRUCK, 1);
    }

    public static final LookupTables getInstance() {
        if (instance == null) {
            instance = new LookupTables();
        }
        return instance;
    }

}
