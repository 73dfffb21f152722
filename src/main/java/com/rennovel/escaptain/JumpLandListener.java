/*
 * A timed callback that CharacterSpawner attaches to each new character. If it fires while the
 * character is in JUMP, it sets the state back to RUN. It then restarts the run animation of the
 * current animation set at that set's speed.
 */
package com.rennovel.escaptain;

import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.PlayerAnimation;

final class JumpLandListener implements com.rennovel.escaptain.component.Callback {
    private final PlayerAnimation character;
    private final ColoredSprite visual;

    JumpLandListener(CharacterSpawner spawner, PlayerAnimation animator, ColoredSprite sprite) {
        this.character = animator;
        this.visual = sprite;
    }

    @Override
    public final void run() {
        // Any state other than JUMP is left alone, so a second call after the reset does nothing.
        if (this.character.state == Motion.JUMP) {
            this.character.state = Motion.RUN;
            this.visual.sprite.setAnimation(this.character.currentAnimations.run);
            this.visual.sprite.speed = this.character.currentAnimations.speed;
        }
    }
}
