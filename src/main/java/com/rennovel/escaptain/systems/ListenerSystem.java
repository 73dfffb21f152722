/*
 * Base system that holds a list of ObjectCallbacks and passes a value to each of them in the order
 * they were added.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.ObjectCallback;

public abstract class ListenerSystem extends EntitySystem {
	
	private Array listeners;
	
	public ListenerSystem() {
		listeners = new Array();
	}
	
	public final void addListener(ObjectCallback callback) {
		// Callbacks are compared by identity, so a callback that is already present is not added
		// again.
		if (!listeners.contains(callback, true)) {
			listeners.add(callback);
		}
	}
	
	public final void setComboLayer(ObjectCallback comboLayer) {
		addListener(comboLayer);
	}

	public final void setGameState(ObjectCallback gameState) {
		addListener(gameState);
	}

	public final void dispatch(Object value) {
		// Size is read once, so a callback added during a dispatch is first called on the next
		// dispatch.
		int size = listeners.size;
		for (int i = 0; i < size; i++) {
			ObjectCallback callback = (ObjectCallback) listeners.get(i);
			callback.invoke(value);
		}
	}
}
