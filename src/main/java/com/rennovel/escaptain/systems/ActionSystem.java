package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;

/**
 * Merges plain runners of one colour into one powered character while a level is played. The
 * plain runners of a colour are StatsSystem's count for that colour less its powered characters.
 * Three or more merge into a SUPER character, five or more into a SUPER_TWO one. One colour is
 * merged per update, checked in the order red, yellow, blue, pink.
 */
public final class ActionSystem extends EntitySystem {

	private static final int MERGE_COUNT = 3;
	private static final int SUPER_TWO_COUNT = 5;

	private ActionCallback callback;
	private ImmutableArray<Entity> runners;

	public ActionSystem(ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		runners = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}

	@Override
	public void update(float deltaTime) {
		final GameState gst = GameState.getInstance();
		if (!gst.running) {
			return;
		}
		if (merge(BallColor.RED, gst.redCount - gst.hitBoxCount)) {
			return;
		}
		if (merge(BallColor.YELLOW, gst.yellowCount - gst.spareCount)) {
			return;
		}
		if (merge(BallColor.BLUE, gst.blueCount - gst.pauseCount)) {
			return;
		}
		merge(BallColor.PINK, gst.pinkCount - gst.idleMarkerCount);
	}

	private boolean merge(BallColor color, int plainCount) {
		if (plainCount < MERGE_COUNT) {
			return false;
		}
		// A new array each time, because the callback's effect keeps the one it is given.
		final Array<Entity> entities = new Array<Entity>();
		final ComponentMapperCache mc = ComponentMapperCache.getInstance();
		for (int i = 0; i < runners.size(); i++) {
			final PlayerAnimation runner = mc.getMapper(PlayerAnimation.class).get(runners.get(i));
			if (runner.power == Power.STRONG && color.fileName.equalsIgnoreCase(runner.animationName)) {
				entities.add(runners.get(i));
			}
		}
		if (entities.size < MERGE_COUNT) {
			return false;
		}
		callback.onActionEvent(color, entities.size >= SUPER_TWO_COUNT ? Power.SUPER_TWO : Power.SUPER, entities);
		return true;
	}
}
