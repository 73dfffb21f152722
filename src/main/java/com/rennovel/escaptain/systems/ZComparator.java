/*
 * Orders entities by descending z of their Transform, returning -1, 0 or 1 from the sign of the
 * difference. HudRenderSystem sorts its collected Flag entities with it before outlining their
 * bounds.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Transform;

import java.util.Comparator;

final class ZComparator implements Comparator {
	ZComparator(HudRenderSystem hudRenderSystem) {
		
	}

	@Override
	public final int compare(Object a, Object b) {
		Entity e1 = (Entity) a;
		Entity e2 = (Entity) b;
		return (int) Math
				.signum((ComponentMapperCache.getInstance().getMapper(
						Transform.class).get(e2).position.z - (ComponentMapperCache
						.getInstance().getMapper(Transform.class).get(e1).position.z)));
	}

}
