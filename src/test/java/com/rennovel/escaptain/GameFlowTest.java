/*
 * Runs the real game from its start through GlTestApp and drives it the way a player would, with
 * taps on actors' centres, raw touches, back-key releases and fixed-length frames. One
 * EscaptainGame and its GameScreen are created once and shared by every test, so each test first
 * navigates with toStartMenu, toGoalPanel or toGame, which chain into each other and assert the
 * view at every step. Private state is read by reflection through field. Tests that replace the
 * static platform hooks record calls in a shared list and set the hooks back to null afterwards.
 */
package com.rennovel.escaptain;

import static org.junit.Assert.*;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rennovel.escaptain.actors.ActionMenu;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.ContactList;
import com.rennovel.escaptain.component.Dialogue;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PathType;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.TextureComponent;
import com.rennovel.escaptain.component.Timer;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.component.Trigger;
import com.rennovel.escaptain.systems.AttackSystem;
import com.rennovel.escaptain.systems.CharacterSpawnSystem;
import com.rennovel.escaptain.systems.PrisonerSpawnSystem;
import com.rennovel.escaptain.systems.HudRenderSystem;
import com.rennovel.escaptain.systems.ListenerSystem;
import com.rennovel.escaptain.systems.LoopingPlaneSystem;
import com.rennovel.escaptain.systems.PlaneAttackSystem;
import com.rennovel.escaptain.systems.ShootSystem;
import com.rennovel.escaptain.systems.SpawnSystem;
import com.rennovel.escaptain.systems.StreakSystem;
import com.rennovel.escaptain.systems.TerrainGenerationSystem;
import com.rennovel.escaptain.systems.VehicleSystem;
import com.rennovel.platform.FacebookLoginHandler;
import com.rennovel.platform.GameServices;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game's screens as the desktop start joins them, driven by taps and keys in one window. */
public class GameFlowTest {
	/**
	 * One frame lasts a thirtieth of a second, so half a second of play is about 15 frames.
	 */
	private static final float FRAME = 1 / 30f;
	private static EscaptainGame game;
	private static GameScreen screen;
	/**
	 * Platform calls recorded by the stubs set in recordPlatform, in the order they happened.
	 */
	private static final List<String> calls = new ArrayList<>();

	@BeforeClass
	public static void startGame() {
		GlTestApp.run(() -> {
			// Clearing and flushing the "info" preferences keeps saved settings and scores from
			// earlier runs out of these tests.
			Gdx.app.getPreferences("info").clear();
			Gdx.app.getPreferences("info").flush();
			game = new EscaptainGame();
			game.create();
			assertTrue(game.getScreen() instanceof SplashScreen);
			// the splash fades in, loads every asset, holds and fades out
			for (int i = 0; i < 200 && !(game.getScreen() instanceof GameScreen); i++)
				game.getScreen().render(FRAME);
			// The cast and the assignment happen inside run, and screen stays null if the splash
			// never finished, which the assertion after run reports.
			screen = (GameScreen) game.getScreen();
		});
		// Checked outside run, so a failure is reported as a test failure on the test thread.
		assertNotNull("the splash never handed over to GameScreen", screen);
	}

	/** Runs the screen for the given time, a frame at a time, letting posted tasks run between. */
	private static void play(float seconds) {
		// Time advances in half-second chunks, each a separate GlTestApp.run, so any positive
		// request below 0.5 still plays a whole chunk: play(0.1f) renders about 15 frames, and
		// play(1) renders two chunks.
		for (float t = 0; t < seconds; t += 0.5f)
			GlTestApp.run(() -> {
				for (float f = 0; f < 0.5f; f += FRAME)
					screen.render(FRAME);
			});
	}

	/** A touch down and up on the middle of the actor, sent where the game gets its input. */
	private static void tap(Actor actor) {
		GlTestApp.run(() -> {
			// The actor's centre goes from local to stage coordinates and then to screen
			// coordinates, which flips y, so the input processor gets it as a real pointer would
			// deliver it.
			Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			actor.getStage().stageToScreenCoordinates(p);
			Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
			Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		});
	}

	private static void key(int keycode) {
		// Only keyUp is sent, so this reaches handlers that act on key release.
		GlTestApp.run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the owner's own runtime class, so the field must be
			// declared there and not in a superclass; a missing or unreadable field becomes an
			// AssertionError that fails the test.
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static void toStartMenu() {
		// RestartTask is run directly instead of through a button, so any test can return to the
		// start menu from whatever view the previous test left.
		GlTestApp.run(() -> new RestartTask(screen).run());
		// One second lets the restart's transitions finish before the view is checked.
		play(1);
		assertEquals(ScreenView.START_VIEW, screen.currentView);
	}

	private static void toGoalPanel() {
		toStartMenu();
		tap(((MainMenu) field(screen, "startMenu")).goButton);
		play(1);
		assertEquals(ScreenView.NEXT_VIEW, screen.currentView);
	}

	private static void toGame() {
		toGoalPanel();
		tap(((GoalPanel) field(screen, "nextPanel")).continueButton);
		play(1);
		assertEquals(ScreenView.GAME_VIEW, screen.currentView);
	}

	private static int count(Class<? extends com.badlogic.ashley.core.Component> type) {
		// Counts the entities that currently have the given component.
		return screen.engine.getEntitiesFor(Family.getFor(type)).size();
	}

	private static boolean playing(MusicTrack track) {
		return GameAssets.getInstance().music.get(track).isPlaying();
	}

	private static void recordPlatform() {
		calls.clear();
		// Both static hooks are replaced with stubs that only record their calls; the tests that
		// use them set both back to null when done.
		EscaptainGame.platform = new GameServices() {
			public void showLeaderboard() { calls.add("leaderboard"); }
			public void submitScore(int score) { calls.add("score " + score); }
			public void unlockAchievement(String id) { calls.add("achievement " + id); }
			public void showAchievements() { calls.add("achievements"); }
		};
		EscaptainGame.adService = new FacebookLoginHandler() {
			public void ensureLoggedIn() { calls.add("share"); }
		};
	}

	@Test
	public void gameStartLoadsEveryAssetOnce() {
		GameAssets assets = GameAssets.getInstance();
		assertEquals(AtlasType.values().length, assets.atlases.size());
		assertEquals(TextureType.values().length, assets.textures.size());
		for (TextureType type : TextureType.values())
			assertNotEquals("texture " + type + " is still live", 0, assets.getTexture(type).getTextureObjectHandle());
		assertEquals(SoundType.values().length, assets.sounds.size());
		assertEquals(MusicTrack.values().length, assets.music.size());
		assertNotNull(assets.getCharacter(AnimationType.CHARACTER));
		assertNotNull(assets.fonts);
	}

	@Test
	public void startMenuShowsRunnersAndMusicAndGoOpensTheGoalPanel() {
		toStartMenu();
		// The start menu shows three running characters.
		assertEquals(3, count(PlayerAnimation.class));
		assertTrue(playing(MusicTrack.MENU));
		toGoalPanel();
	}

	@Test
	public void soundAndMusicButtonsTurnThemOffAndOn() {
		toStartMenu();
		MainMenu menu = field(screen, "startMenu");
		// A short play after each tap lets the button's handling run before the flags are checked.
		tap(menu.soundButton);
		play(0.1f);
		assertFalse(SoundPlayer.enabled);
		tap(menu.musicButton);
		play(0.1f);
		assertFalse(MusicPlayer.enabled);
		assertFalse(playing(MusicTrack.MENU));
		// Both buttons are tapped again with no frames between them, and one short play then
		// settles both.
		tap(menu.soundButton);
		tap(menu.musicButton);
		play(0.1f);
		assertTrue(SoundPlayer.enabled);
		assertTrue(MusicPlayer.enabled);
		assertTrue(playing(MusicTrack.MENU));
	}

	@Test
	public void leaderboardAchievementsAndShareButtonsReachThePlatform() {
		recordPlatform();
		toStartMenu();
		MainMenu menu = field(screen, "startMenu");
		// Tapped in this order, the buttons must produce exactly the three calls below in the same
		// order.
		for (Actor button : new Actor[] {menu.hcButton, menu.arcButton, menu.shareButton}) {
			tap(button);
			play(0.1f);
		}
		assertEquals(List.of("leaderboard", "achievements", "share"), calls);
		EscaptainGame.platform = null;
		EscaptainGame.adService = null;
	}

	@Test
	public void goalPanelShowsTheTargetsAndContinueStartsTheFirstLevel() {
		toGoalPanel();
		GoalPanel panel = field(screen, "nextPanel");
		// The label is expected to show the prisoner target of the level at index 1.
		int target = GameState.getInstance().levels.get(1).prisonerCount;
		assertEquals("Rescue: " + target + " prisoners", ((Label) field(panel, "rescueLabel")).getText().toString());
		assertSame(panel.panel, ((Actor) field(panel, "nameImage")).getParent());
		assertSame(panel.panel, panel.lightImage.getParent());
		toGame();
		assertSame(GameState.getInstance().levels.get(0), GameState.getInstance().currentLevel);
		assertTrue(playing(MusicTrack.GAME));
	}

	@Test
	public void tapMakesTheRunnersJumpAndTheLevelPlays() {
		// A fixed seed makes the random spawns repeat from run to run.
		MathUtils.random.setSeed(3);
		toGame();
		// A raw touchDown at the screen centre with no touchUp serves as the jump tap.
		GlTestApp.run(() -> Gdx.input.getInputProcessor().touchDown(640, 360, 0, Input.Buttons.LEFT));
		play(0.1f);
		boolean jumped = false;
		ImmutableArray<Entity> runners = screen.engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
		for (int i = 0; i < runners.size(); i++)
			jumped |= runners.get(i).getComponent(PlayerAnimation.class).state == Motion.JUMP;
		assertTrue("a tap makes the leader jump", jumped);
		int prisoners = 0, obstacles = 0;
		// Play lasts at most 40 half-second chunks (20 seconds) and stops early once the level
		// leaves GAME_VIEW; the largest counts seen are kept, because spawned entities also leave.
		for (int i = 0; i < 40 && screen.currentView == ScreenView.GAME_VIEW; i++) {
			play(0.5f);
			prisoners = Math.max(prisoners, count(ContactList.class));
			obstacles = Math.max(obstacles, count(EntityState.class) + count(Dialogue.class));
			GlTestApp.run(() -> Gdx.input.getInputProcessor().touchDown(640, 360, 0, Input.Buttons.LEFT));
		}
		assertTrue("prisoner groups spawn", prisoners > 0);
		assertTrue("obstacles spawn", obstacles > 0);
		assertTrue("rescues count", GameState.getInstance().rescuedCount > 0);
		assertTrue("rescues score", GameState.getInstance().bonusScore > 0);
		// The HUD system's private spline is read to check that the ground's control points never
		// step back in x.
		Vector2[] ground = GameFlowTest.<CatmullRomSpline<Vector2>>field(screen.engine.getSystem(HudRenderSystem.class), "spline").controlPoints;
		for (int i = 1; i < ground.length; i++)
			assertTrue("the ground's curve runs left to right", ground[i - 1].x <= ground[i].x);
	}

	private static void removeRunners() {
		GlTestApp.run(() -> {
			ImmutableArray<Entity> runners = screen.engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
			// Removing entities shrinks the live family array, so walking it from the end keeps
			// the remaining indices valid.
			for (int i = runners.size() - 1; i >= 0; i--)
				screen.engine.removeEntity(runners.get(i));
		});
	}

	@Test
	public void pauseButtonBackKeyAndPauseMenuChoices() {
		toGame();
		ActionMenu menu = screen.pauseMenu;
		tap(field(screen, "pauseButton"));
		play(0.1f);
		assertTrue(menu.isVisible());
		// Each BACK release toggles the pause menu with no frames in between, so the toggle
		// happens while the key event is handled.
		key(Input.Keys.BACK);
		assertFalse(menu.isVisible());
		key(Input.Keys.BACK);
		assertTrue(menu.isVisible());
		// The middle button continues the level.
		tap(field(menu, "middleButton"));
		play(0.1f);
		assertFalse("continue closes the menu", menu.isVisible());
		// Moving to the third level first shows that restart returns to the first level and not to
		// the current one.
		GlTestApp.run(() -> GameState.getInstance().currentLevel = GameState.getInstance().levels.get(2));
		tap(field(screen, "pauseButton"));
		play(0.1f);
		// The right button restarts the level.
		tap(field(menu, "rightButton"));
		play(1);
		assertEquals("restart plays the first level again", ScreenView.GAME_VIEW, screen.currentView);
		assertSame(GameState.getInstance().levels.get(0), GameState.getInstance().currentLevel);
		assertFalse(menu.isVisible());
		tap(field(screen, "pauseButton"));
		play(0.1f);
		// The left button leaves to the start menu.
		tap(field(menu, "leftButton"));
		play(1);
		assertEquals(ScreenView.START_VIEW, screen.currentView);
	}

	@Test
	public void metTargetsOpenTheLevelEndPanelAndContinueOpensTheNextLevel() {
		toGame();
		// Meeting the level's prisoner target by hand lets the level end on its own; up to 30
		// seconds of play are allowed for that.
		GlTestApp.run(() -> GameState.getInstance().rescuedCount = GameState.getInstance().currentLevel.prisonerCount);
		for (int i = 0; i < 60 && screen.currentView == ScreenView.GAME_VIEW; i++)
			play(0.5f);
		assertEquals(ScreenView.END_VIEW, screen.currentView);
		EndPanel panel = field(screen, "endPanel");
		assertTrue(panel.isVisible());
		Actor name = field(panel, "nameImage");
		assertNotNull("the next rank's name plate is drawn", name.getStage());
		// The plate's centre must lie in the right half of the end panel.
		assertTrue("the name plate is on the right", name.getX(Align.center) > panel.getWidth() / 2);
		tap(panel.continueButton);
		play(1);
		assertEquals(ScreenView.GAME_VIEW, screen.currentView);
		assertSame(GameState.getInstance().levels.get(1), GameState.getInstance().currentLevel);
		play(2);
		// Two more seconds let the second level's theme tint take effect.
		assertEquals("the second level has its own theme", ParallaxTheme.themes[1].tint, GameState.getInstance().tint);
	}

	@Test
	public void noRunnersLeftOpensTheSummaryWhichKeepsTheBestScoreAndRetries() {
		recordPlatform();
		toGame();
		GlTestApp.run(() -> {
			// The second level is set with a known bonus score, so the summary's score, submission
			// and medal can be checked exactly.
			GameState.getInstance().currentLevel = GameState.getInstance().levels.get(1);
			GameState.getInstance().bonusScore = 250;
		});
		// With no runners left and three seconds of play, the game opens the summary.
		removeRunners();
		play(3);
		assertEquals(ScreenView.SUMMARY_VIEW, screen.currentView);
		assertEquals(250, GameState.getScore());
		assertTrue(GameState.isScoreSubmitted());
		// At this score the first rank's achievement is the one expected as the medal.
		String medal = Rank.values()[0].achievement.achievementId;
		assertEquals(medal, GameState.getMedal());
		assertTrue(GameState.isMedalSubmitted());
		// The score is submitted before the achievement is unlocked.
		assertEquals(List.of("score 250", "achievement " + medal), calls);
		ResultScreen summary = field(screen, "gameHud");
		// Four more seconds let the summary's counter reach the final score.
		play(4);
		assertEquals("the score is counted up", 250, summary.shownScore);
		// The hooks are reset before retry, so the stubs record nothing more after this point.
		EscaptainGame.platform = null;
		EscaptainGame.adService = null;
		tap(summary.retryButton);
		play(1);
		assertEquals(ScreenView.NEXT_VIEW, screen.currentView);
		assertSame(GameState.getInstance().levels.get(0), GameState.getInstance().currentLevel);
	}

	@Test
	public void backKeyActsPerView() {
		// BACK on the goal panel returns to the start menu; on the summary it does the same.
		toGoalPanel();
		key(Input.Keys.BACK);
		play(1);
		assertEquals(ScreenView.START_VIEW, screen.currentView);
		toGame();
		removeRunners();
		play(3);
		assertEquals(ScreenView.SUMMARY_VIEW, screen.currentView);
		key(Input.Keys.BACK);
		play(1);
		assertEquals(ScreenView.START_VIEW, screen.currentView);
	}

	@Test
	public void appPauseStopsTheMusicAndResumeReopensThePauseMenu() {
		toGame();
		// pause must stop the game music, and resume must restart it with the pause menu showing.
		GlTestApp.run(() -> screen.pause());
		assertFalse(playing(MusicTrack.GAME));
		GlTestApp.run(() -> screen.resume());
		assertTrue(playing(MusicTrack.GAME));
		assertTrue(screen.pauseMenu.isVisible());
		// Tapping continue leaves the level running, not paused, once the test ends.
		tap(field(screen.pauseMenu, "middleButton"));
		play(0.1f);
	}

	/** Starts the first level and gives its three runners one colour, which merges them into one. */
	private static Entity mergedRunner(BallColor color) {
		toGame();
		GlTestApp.run(() -> {
			ImmutableArray<Entity> runners = screen.engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
			// Giving every runner the same animation name is what triggers the merge; after one
			// second exactly one runner must remain.
			for (int i = 0; i < runners.size(); i++)
				runners.get(i).getComponent(PlayerAnimation.class).animationName = color.fileName;
		});
		play(1);
		ImmutableArray<Entity> runners = screen.engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
		assertEquals(1, runners.size());
		return runners.get(0);
	}

	@Test
	public void threeRunnersOfOneColourMergeIntoOnePoweredCharacter() {
		Entity runner = mergedRunner(BallColor.RED);
		// The merged runner has Power.SUPER, and the merge counts it once in the special counters.
		assertEquals(Power.SUPER, runner.getComponent(PlayerAnimation.class).power);
		assertEquals("a powered runner counts as a special", 1,
				GameState.getInstance().normalCount + GameState.getInstance().superCount);
		assertEquals(1, GameState.getInstance().itemCounts.get(4));
	}

	/** A spawn request at the given distance from the runner. */
	private static StepState ahead(Entity runner, float dx, float dy) {
		// Only x and y of the runner's position are offset into the request's target; z is
		// ignored.
		StepState step = new StepState();
		Vector3 p = runner.getComponent(Transform.class).position;
		step.target.set(p.x + dx, p.y + dy);
		return step;
	}

	private static <T extends Component> T newest(Class<T> type) {
		// Takes the component from the last entity in the family's array, which in Ashley is the
		// one added most recently.
		return last(type).getComponent(type);
	}

	/** The attacks that the powered runners' systems send to their listeners, as "TYPE count". */
	private static List<String> recordAttacks() {
		List<String> attacks = new ArrayList<>();
		// Only ATTACK actions are kept, recorded as type then count, for example "POLICE 2".
		ObjectCallback record = o -> {
			PendingAction a = (PendingAction) o;
			if (a.state == ActionType.ATTACK) attacks.add(a.type + " " + a.count);
		};
		// The same recorder is added to each of the four systems, so one list collects attacks
		// from whichever power is active.
		for (Class<? extends ListenerSystem> type : List.of(StreakSystem.class, AttackSystem.class, ShootSystem.class,
				PlaneAttackSystem.class))
			screen.engine.getSystem(type).addListener(record);
		return attacks;
	}

	@Test
	public void poweredRunnersKissPunchShootAndThrowAtTheirObstacles() {
		MathUtils.random.setSeed(5);
		Entity pink = mergedRunner(BallColor.PINK);
		List<String> attacks = recordAttacks();
		List<EntityState> officers = new ArrayList<>();
		GlTestApp.run(() -> {
			// Two officers are placed 200 and 260 units ahead, so the hearts reach them one after
			// the other, and the streak must report counts 1 and 2.
			for (float dx : new float[] {200, 260}) {
				StepState step = ahead(pink, dx, 0);
				step.type = ObstacleType.POLICE;
				screen.engine.getSystem(CharacterSpawnSystem.class).spawn(step);
				officers.add(newest(EntityState.class));
			}
		});
		play(2);
		assertTrue("hearts that reach their officers score a streak: " + attacks,
				attacks.containsAll(List.of("POLICE 1", "POLICE 2")));
		for (EntityState officer : officers)
			assertFalse("a kissed officer no longer hits", officer.visible);

		Entity yellow = mergedRunner(BallColor.YELLOW);
		attacks = recordAttacks();
		// Yellow punches a truck 300 units ahead, blue shoots a robot 250 ahead, and red throws at
		// a plane 150 ahead and 150 up; each must report its obstacle once.
		GlTestApp.run(() -> screen.engine.getSystem(VehicleSystem.class).spawnVehicle(ahead(yellow, 300, 0)));
		play(2);
		assertTrue("a punched truck scores: " + attacks, attacks.contains("TRUCK 1"));

		Entity blue = mergedRunner(BallColor.BLUE);
		attacks = recordAttacks();
		GlTestApp.run(() -> {
			StepState step = ahead(blue, 250, 0);
			step.type = ObstacleType.ROBOT;
			screen.engine.getSystem(CharacterSpawnSystem.class).spawn(step);
		});
		play(1);
		assertTrue("a shot robot scores: " + attacks, attacks.contains("ROBOT 1"));

		Entity red = mergedRunner(BallColor.RED);
		attacks = recordAttacks();
		GlTestApp.run(() -> screen.engine.getSystem(LoopingPlaneSystem.class).spawnPlane(ahead(red, 150, 150)));
		play(2);
		assertTrue("a plane hit by a shuriken scores: " + attacks, attacks.contains("PLANE 1"));
	}

	@Test
	public void helpMeCallShowsAfterItsDelayAndGoesWhenItsTimeIsOut() {
		MathUtils.random.setSeed(5);
		toGame();
		Entity[] call = new Entity[1];
		GlTestApp.run(() -> {
			// Lives are set to one before the wave is spawned 2500 units ahead with a single RED
			// prisoner.
			GameState.getInstance().lives = 1;
			StepState wave = ahead(screen.engine.getEntitiesFor(Family.getFor(PlayerAnimation.class)).first(), 2500, 0);
			wave.items.add(CharacterType.RED);
			screen.engine.getSystem(PrisonerSpawnSystem.class).spawnWave(wave);
			// The ContactList of the newest group points at the call entity whose sprite and timer
			// are checked below.
			call[0] = newest(ContactList.class).target;
		});
		ColoredSprite sprite = call[0].getComponent(ColoredSprite.class);
		// The sprite is hidden after 0.5 seconds, shown after 1.5, and after 4.5 the call has left
		// the Timer family.
		play(0.5f);
		assertFalse(sprite.visible);
		play(1);
		assertTrue(sprite.visible);
		play(3);
		assertFalse(screen.engine.getEntitiesFor(Family.getFor(Timer.class)).contains(call[0], true));
	}

	private static Entity last(Class<? extends Component> type) {
		// Expects at least one entity with the component; an empty family fails at the lookup.
		ImmutableArray<Entity> all = screen.engine.getEntitiesFor(Family.getFor(type));
		return all.get(all.size() - 1);
	}

	@Test
	public void spawnedGroundWavesAndPassengersTakeTheirOwnPlaceAndLook() {
		MathUtils.random.setSeed(5);
		toGame();
		GlTestApp.run(() -> {
			Entity runner = screen.engine.getEntitiesFor(Family.getFor(PlayerAnimation.class)).first();
			TerrainGenerationSystem terrain = screen.engine.getSystem(TerrainGenerationSystem.class);
			StepState flat = ahead(runner, 3000, 0);
			terrain.generateSegment(flat);
			Entity piece = last(PathComponent.class);
			// A flat segment's collision box must start at the x where the piece is drawn.
			assertEquals(piece.getComponent(Transform.class).position.x, piece.getComponent(Bounds.class).bounds.x, 0);
			StepState slide = ahead(runner, 3200, 0);
			slide.directionType = PathType.LAND_SLIDE;
			terrain.generateSegment(slide);
			ImmutableArray<Entity> pieces = screen.engine.getEntitiesFor(Family.getFor(PathComponent.class));
			// The land-slide segment is checked through the last six pieces in the path family.
			for (int i = pieces.size() - 6; i < pieces.size(); i++)
				assertEquals("a land-slide piece's box starts where it is drawn",
						pieces.get(i).getComponent(Transform.class).position.x, pieces.get(i).getComponent(Bounds.class).bounds.x, 0);

			for (int wave = 0; wave < 2; wave++) {
				StepState group = ahead(runner, 2500, 0);
				// With index 1 the wave has two places, so two prisoner types are given.
				group.index = 1;
				group.items.add(CharacterType.RED, CharacterType.RED);
				screen.engine.getSystem(PrisonerSpawnSystem.class).spawnWave(group);
				Bounds box = last(ContactList.class).getComponent(Bounds.class);
				assertTrue(box.bounds.width > 0);
				// The box offset is half its width to the left, which centres it on the wave: a
				// width of 100 gives an offset of -50.
				assertEquals("the wave's box is centred on it", -box.bounds.width / 2, box.offset.x, 0.001f);
				for (Entity point : last(ContactList.class).getComponent(ContactList.class).finished)
					assertTrue("every prisoner of every group faces the same way",
							point.getComponent(TextureComponent.class).region.isFlipX());
			}

			// The runner is tilted 30 degrees before boarding so the passenger's angle can be
			// compared with it.
			runner.getComponent(ColoredSprite.class).sprite.setAngle(30);
			screen.engine.getSystem(VehicleSystem.class).spawnVehicle(ahead(runner, 300, 0));
			Entity truck = last(Dialogue.class);
			VehicleSystem.addPassenger(screen.engine, runner, truck);
			Entity passenger = truck.getComponent(Dialogue.class).passengers.peek();
			assertEquals(30, passenger.getComponent(ColoredSprite.class).sprite.getAngle(), 0.001f);
		});
	}

	@Test
	public void weightedRollsPickOneTypeEach() throws Exception {
		MathUtils.random.setSeed(7);
		toGame();
		SpawnSystem spawner = screen.engine.getSystem(SpawnSystem.class);
		// The private spawn method is called by reflection 20 times, and after each call the
		// reused request in requestPool must hold exactly one type per place, index + 1 in all.
		java.lang.reflect.Method wave = SpawnSystem.class.getDeclaredMethod("spawnGroundObstacle");
		wave.setAccessible(true);
		GlTestApp.run(() -> {
			for (int i = 0; i < 20; i++) {
				try {
					wave.invoke(spawner);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
				StepState request = field(spawner, "requestPool");
				assertEquals("one prisoner type per place in the wave", request.index + 1, request.items.size);
			}
			// the second level's obstacles are trucks (60) and police (40)
			GameState.getInstance().currentLevel = GameState.getInstance().levels.get(1);
			Transform leader = screen.engine.getEntitiesFor(Family.getFor(PlayerAnimation.class)).first().getComponent(Transform.class);
			for (int i = 0; i < 30; i++) {
				// Moving the truck cursor to the leader each time makes every update roll an
				// obstacle, and each roll may add at most one entity.
				spawner.truckCursor.x = leader.position.x;
				int before = count(Dialogue.class) + count(EntityState.class);
				spawner.update(FRAME);
				assertTrue("one obstacle type per roll", count(Dialogue.class) + count(EntityState.class) - before <= 1);
			}
		});
	}

	@Test
	public void aFreedTriggerLeavesTheSharedPlaneDirection() {
		GlTestApp.run(() -> {
			// The static flag is set to false before a Trigger entity is added and removed; it
			// must still be false afterwards, and it is set back to true for the other tests.
			Trigger.enabled = false;
			Entity plane = screen.engine.createEntity();
			plane.add(screen.engine.createComponent(Trigger.class));
			screen.engine.addEntity(plane);
			screen.engine.removeEntity(plane);
			assertFalse(Trigger.enabled);
			Trigger.enabled = true;
		});
	}
}
