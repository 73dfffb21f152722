/*
 * Adapts the systems' ActionCallback to the game screen: each action event's color, power and
 * entity array go unchanged to GameScreen.mergeRunners.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.systems.ActionCallback;

final class ActionEventForwarder implements ActionCallback {
    private GameScreen controller;

    ActionEventForwarder(final GameScreen screen) {
        controller = screen;
    }

    @Override
    public final void onActionEvent(final BallColor color, final Power power, final Array entities) {
        controller.mergeRunners(color, power, entities);
    }

}
