/*
 * Returns a jumping character to running. It shares its PlayerAnimation and ColoredSprite with the
 * entity, resets JUMP to RUN, sets the sprite speed and then switches to the run animation.
 */
package com.rennovel.escaptain;

import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.PlayerAnimation;

final class JumpResetListener implements com.rennovel.escaptain.component.Callback {
    private final PlayerAnimation character;
    private final ColoredSprite visual;

    JumpResetListener(GameScreen game, PlayerAnimation animation, ColoredSprite sprite) {
        this.character = animation;
        this.visual = sprite;
    }

    @Override
    public final void run() {
        // Only JUMP is changed, so calling this again after the reset has no effect.
        if (this.character.state == Motion.JUMP) {
            this.character.state = Motion.RUN;
            this.visual.sprite.speed = this.character.currentAnimations.speed;
            this.visual.sprite.setAnimation(this.character.currentAnimations.run);
        }
    }
}
