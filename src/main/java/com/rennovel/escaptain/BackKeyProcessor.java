/*
 * Input processor that reacts only when a key is released: BACK, HOME or BACKSPACE calls the
 * screen's handleBackKey. Every handler returns false, so no event is consumed and any processor
 * after this one still receives it.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

final class BackKeyProcessor implements InputProcessor {
    private GameScreen screen;

    BackKeyProcessor(GameScreen screen) {
        this.screen = screen;

    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Acting on keyUp rather than keyDown runs the handler once per press, even if the key
        // auto-repeats.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.HOME || keycode == Input.Keys.BACKSPACE) {
            screen.handleBackKey();
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
