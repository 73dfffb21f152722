/*
 * Scene2d action that sets the result screen's pulseFired flag on every act call and, by returning
 * false, never completes on its own.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Action;

final class PulseAction extends Action {
    
    private ResultScreen screen;

    PulseAction(ResultScreen screen)   {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta)   {
        screen.pulseFired = true;
        return false;
    }
}
