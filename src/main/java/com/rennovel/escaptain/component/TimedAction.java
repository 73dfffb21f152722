package com.rennovel.escaptain.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class TimedAction extends Component implements Pool.Poolable {
    public float slope;
    public Callback callback;

    /**
     * Only callback is cleared here; slope keeps its old value, so set it each time the component
     * is reused.
     */
    @Override
    public void reset() {
        callback = null;
    }
}
