/*
 * A scene2d action that marks the goal panel's transition as finished on its first act, then
 * completes at once by returning true.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Action;

final class PanelDoneAction extends Action {
    private GoalPanel panel = null;

    PanelDoneAction(final GoalPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean act(final float delta) {
        panel.transitionDone = true;
        return true;
    }
}
