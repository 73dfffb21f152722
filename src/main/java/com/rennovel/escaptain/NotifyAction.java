/*
 * A scene2d action that starts the result screen's effect on its first act call. It returns true,
 * so it finishes after that one step.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Action;

final class NotifyAction extends Action {
    private ResultScreen owner;

    NotifyAction(ResultScreen resultScreen) {this.owner = resultScreen;}

    @Override
    public final boolean act(float delta) {
        this.owner.effect.start();
        return true;
    }
}
