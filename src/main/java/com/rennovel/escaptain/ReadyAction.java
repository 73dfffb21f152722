/*
 * One-shot scene2d action that sets the main menu's ready flag when it first acts, then reports
 * itself done.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ReadyAction extends Action {

    private MainMenu menu;

    ReadyAction(MainMenu menu)   {
        this.menu = menu;
    }
    
    @Override
    public boolean act(float delta)   {
        menu.ready = true;
        return true;
    }
}
