package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class CallbackComponent extends Component implements Pool.Poolable {
    public EntityActor actor;

    @Override
    public void reset() {
        // finish() runs on the held EntityActor before the reference is dropped; if it is null, both
        // steps are skipped.
        if (this.actor != null) {
            actor.finish();
            this.actor = null;
        }
    }
}
