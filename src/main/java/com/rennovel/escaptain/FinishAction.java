/*
 * One-shot scene2d action: on its first act call it sets the result screen's finished flag and
 * completes.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FinishAction extends Action {

    private ResultScreen screen;

    FinishAction(ResultScreen screen)   {
        this.screen = screen;
    }    

    @Override
    public boolean act(float delta)   {
        screen.finished = true;
        return true;
    }
}
