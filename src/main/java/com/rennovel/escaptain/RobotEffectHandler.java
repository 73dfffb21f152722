/*
 * Calls the screen's spawnRobotEffect for each handled entity whose EntityState is paused.
 */
package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.systems.EntityHandler;

final class RobotEffectHandler implements EntityHandler {
    private GameScreen screen;

    RobotEffectHandler(GameScreen screen) {
        this.screen = screen;
    }

    /**
     * Spawns the robot effect only for paused entities and leaves all others untouched.
     */
    @Override
    public void handle(Entity entity) {
        // Every handled entity must carry EntityState, because state is used below without a null
        // check.
        EntityState state = com.rennovel.escaptain.cache.ComponentMapperCache.getInstance().getMapper(EntityState.class).get(entity);
        if (state.paused) {
            screen.spawnRobotEffect(entity);
        }
    }
}
