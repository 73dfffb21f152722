/*
 * A callback that sets the x velocity of its MoveState to zero. The y velocity and acceleration
 * are left unchanged.
 */
package com.rennovel.escaptain;

import com.rennovel.escaptain.component.MoveState;

final class ResetXTask implements com.rennovel.escaptain.component.Callback {
    private final MoveState position;

    ResetXTask(GameScreen game, MoveState state) {this.position = state;}

    @Override
    public final void run() {this.position.velocity.x = 0.0F;}
}
