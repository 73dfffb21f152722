/*
 * Checks the GameState singleton's scoring and stage rules on a headless libGDX backend. Both
 * tests share that one instance, so each calls reset before it asserts anything.
 */
package com.rennovel.escaptain;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import org.junit.BeforeClass;
import org.junit.Test;

/** GameState's scoring and stage rules on the headless backend. */
public class GameStateTest {
	@BeforeClass
	public static void start() {
		// Made once for the class, so the tests have a libGDX backend without a window.
		new HeadlessApplication(new ApplicationAdapter() {});
	}

	@Test
	public void rescuesScorePerColourTimesComboAndAttacksPerType() {
		GameState state = GameState.getInstance();
		state.reset();
		PendingAction rescue = new PendingAction();
		rescue.state = ActionType.RESCURE;
		rescue.items.add(new Pair(BallColor.RED, 2));
		rescue.items.add(new Pair(BallColor.PINK, 1));
		state.invoke(rescue);
		assertEquals(3, state.bonusScore);
		rescue.active = true;
		rescue.count = 2;
		// With active set and count 2, the same items add (2 + 1) × 2 = 6. The colour tallies grow
		// by the plain amounts only: RED 2 + 2 = 4, PINK 1 + 1 = 2.
		state.invoke(rescue);
		assertEquals(3 + 6, state.bonusScore);
		// per-colour tallies: RED in slot 3, PINK in slot 6
		assertEquals(4, state.itemCounts.get(3));
		assertEquals(2, state.itemCounts.get(6));

		PendingAction attack = new PendingAction();
		attack.state = ActionType.ATTACK;
		attack.type = ObstacleType.POLICE;
		attack.count = 2;
		attack.active = true;
		state.invoke(attack);
		// An attack of count 2 adds 2.
		assertEquals(9 + 2, state.bonusScore);

		state.invoke("not an action");
		assertEquals(11, state.bonusScore);
		state.reset();
		assertEquals(0, state.bonusScore);
		assertEquals(0, state.itemCounts.get(3));
	}

	@Test
	public void stagesCountRescuesAndEnergyStopsAtFifty() {
		GameState state = GameState.getInstance();
		state.reset();
		for (int i = 0; i < 50; i++)
			assertTrue(state.tickStage());
		// The 51st call reports false, yet rescuedCount counts it too, while energy stays at 50.
		assertFalse(state.tickStage());
		assertEquals(51, state.rescuedCount);
		assertEquals(50, state.energy);
	}
}
