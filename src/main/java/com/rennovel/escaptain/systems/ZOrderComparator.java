/*
 * Orders entities by descending Transform z for RenderSystem, so lower z is drawn last, on top.
 * Both entities must have a Transform. signum limits results to -1, 0 or 1. Example: z 2 against z
 * 5 gives 1, so the z 5 entity sorts first.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.Transform;

import java.util.Comparator;

final class ZOrderComparator implements Comparator {
	ZOrderComparator(RenderSystem renderSystem) {}

	public final int compare (final Object entityA, final Object entityB) {
		final Entity lEntityA = (Entity)entityA;
		final Entity lEntityB = (Entity)entityB;
		final Transform transformA = ComponentMapperCache.getInstance().getMapper(Transform.class).get(lEntityA);
		final Transform transformB = ComponentMapperCache.getInstance().getMapper(Transform.class).get(lEntityB);
		return (int)Math.signum(transformB.position.z - transformA.position.z);
	}
}
