/*
 * Runs a libGDX screen for a game built on an Ashley PooledEngine and two scene2d stages, moving
 * between the START, NEXT, GAME, END and SUMMARY views. switchView is where a view is entered: it
 * records currentView, hides every panel, rebuilds the input multiplexer and does that view's
 * setup. On entry to the start menu, or on a return from the summary, that setup calls
 * initGameWorld to rebuild the engine's systems and starting entities. Each frame render caps
 * delta, steps the world through updateGame, draws the active view and polls panel flags and
 * checked buttons to pick the next switchView. Most spawn helpers pair a CallbackComponent entity
 * with a scene2d actor on gameStage, and shared progress lives in the GameState singleton.
 */
package com.rennovel.escaptain;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rennovel.escaptain.actors.ActionMenu;
import com.rennovel.escaptain.actors.ActionMenuStyle;
import com.rennovel.escaptain.actors.BattleStage;
import com.rennovel.escaptain.actors.ButtonConfig;
import com.rennovel.escaptain.actors.ComboTextLayer;
import com.rennovel.escaptain.actors.CornerButton;
import com.rennovel.escaptain.actors.EffectContext;
import com.rennovel.escaptain.actors.MarbleAnimation;
import com.rennovel.escaptain.actors.ScatterEffect;
import com.rennovel.escaptain.actors.SlideShow;
import com.rennovel.escaptain.actors.SlideShowConfig;
import com.rennovel.escaptain.actors.TrajectoryGroup;
import com.rennovel.escaptain.actors.TrajectoryParams;
import com.rennovel.escaptain.actors.TumbleEffect;
import com.rennovel.escaptain.actors.TumbleParams;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.CallbackComponent;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.ContactList;
import com.rennovel.escaptain.component.EntityState;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.Highlight;
import com.rennovel.escaptain.component.Listener;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.Placeholder;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.Queue;
import com.rennovel.escaptain.component.Scale;
import com.rennovel.escaptain.component.Spawn;
import com.rennovel.escaptain.component.Speed;
import com.rennovel.escaptain.component.Stub;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.TimedAction;
import com.rennovel.escaptain.component.Timing;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.systems.ActionSystem;
import com.rennovel.escaptain.systems.ActorRenderSystem;
import com.rennovel.escaptain.systems.AttackSystem;
import com.rennovel.escaptain.systems.BoneFollowSystem;
import com.rennovel.escaptain.systems.CameraSystem;
import com.rennovel.escaptain.systems.CharacterSpawnSystem;
import com.rennovel.escaptain.systems.PrisonerSpawnSystem;
import com.rennovel.escaptain.systems.CleanupSystem;
import com.rennovel.escaptain.systems.CollisionSystem;
import com.rennovel.escaptain.systems.ComponentDispatchSystem;
import com.rennovel.escaptain.systems.FormationSystem;
import com.rennovel.escaptain.systems.HitListener;
import com.rennovel.escaptain.systems.HudRenderSystem;
import com.rennovel.escaptain.systems.KissSystem;
import com.rennovel.escaptain.systems.LoopingPlaneSystem;
import com.rennovel.escaptain.systems.MovementSystem;
import com.rennovel.escaptain.systems.PlaneAttackSystem;
import com.rennovel.escaptain.systems.PulseSystem;
import com.rennovel.escaptain.systems.RelativePositionSystem;
import com.rennovel.escaptain.systems.RenderSystem;
import com.rennovel.escaptain.systems.UnderlayRenderSystem;
import com.rennovel.escaptain.systems.OverlayRenderSystem;
import com.rennovel.escaptain.systems.RescueSystem;
import com.rennovel.escaptain.systems.RunnerSystem;
import com.rennovel.escaptain.systems.ScaleSystem;
import com.rennovel.escaptain.systems.ShootSystem;
import com.rennovel.escaptain.systems.ShurikenSystem;
import com.rennovel.escaptain.systems.SkeletonUpdateSystem;
import com.rennovel.escaptain.systems.SlopePhysicsSystem;
import com.rennovel.escaptain.systems.SpawnSystem;
import com.rennovel.escaptain.systems.StatsSystem;
import com.rennovel.escaptain.systems.StreakSystem;
import com.rennovel.escaptain.systems.TerrainGenerationSystem;
import com.rennovel.escaptain.systems.TimeoutSystem;
import com.rennovel.escaptain.systems.VehicleSystem;
import com.rennovel.render.SpriterAsset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Owns the cameras, stages, panels and engine for every view; after hide the batch, stages and
 * assets are disposed, so an instance cannot render again.
 */
public final class GameScreen extends ScreenAdapter {

	/**
	 * dispose checks this for null before disposing it; the batch below is disposed there without
	 * a check.
	 */
	private ShapeRenderer shapeRenderer;
	/**
	 * Shared by gameStage and the world draw systems, and disposed by this screen even though the
	 * constructor receives it from outside.
	 */
	private SpriteBatch batch;

	/**
	 * World camera for gameStage and the engine systems; initGameWorld and the START and SUMMARY
	 * views put it back at half its viewport size.
	 */
	private OrthographicCamera camera;
	private Viewport viewport;

	/**
	 * UI camera with the same world size as the game camera, used only through uiStage.
	 */
	private OrthographicCamera uiCamera;
	private Viewport uiViewport;

	/**
	 * Null until the constructor's first switchView reaches initGameWorld; from then on the same
	 * PooledEngine is emptied and refilled rather than replaced.
	 */
	PooledEngine engine;
	private Stage gameStage;
	private Stage uiStage;
	/**
	 * Cleared and refilled on every switchView; inputHandler is always its first processor.
	 */
	private InputMultiplexer inputMultiplexer;

	/**
	 * The four panels all live on uiStage, and switchView hides all of them before showing the one
	 * for the new view.
	 */
	private MainMenu startMenu;
	private ResultScreen gameHud;
	private GoalPanel nextPanel;
	private EndPanel endPanel;

	/**
	 * Starts at START_VIEW; the constructor passes it as both target and source, and render
	 * branches on it every frame.
	 */
	ScreenView currentView = ScreenView.START_VIEW;

	/**
	 * Both listeners are created anew on each initGameWorld and passed to CollisionSystem and
	 * CharacterSpawnSystem.
	 */
	private HitListener hitListener;
	private Listener webSpawnListener;

	/**
	 * Kept as fields so updateGame can call these draw systems directly while the pause menu is
	 * open; initGameWorld reassigns them.
	 */
	private RenderSystem renderSystem;
	private OverlayRenderSystem overlaySystem;
	private UnderlayRenderSystem underlaySystem;
	private ActorRenderSystem spriteSystem;
	private HudRenderSystem hudSystem;

	/**
	 * Builds cameras, viewports, stages, panels and the pause controls, then enters START_VIEW;
	 * the panels, pauseMenu and pauseButton must exist first, because switchView and initGameWorld
	 * use them.
	 */
	@SuppressWarnings({ "unchecked" })
	public GameScreen(SpriteBatch batch, ShapeRenderer shapeRenderer) {
		this.batch = batch;
		this.shapeRenderer = shapeRenderer;
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		// The world height is a fixed width of 1249.995 divided by the aspect ratio, so the width
		// computed from it comes back to about 1249.995: at 1280x720 the height is about 703.1 and
		// the width 703.1 * 1280 / 720, about 1250.
		float aspectRatio = (float) width / height;
		float worldHeight = 1249.995f / aspectRatio;
		// Screens 320 pixels wide or narrower use a height of 600 instead; a 320x480 screen then
		// gets a world of 400 by 600.
		if(width <= 320)
			worldHeight = 600f;
		float worldWidth = worldHeight * width / height;
		camera = new OrthographicCamera(worldWidth, worldHeight);
		viewport = new ScalingViewport(Scaling.fit, worldWidth, worldHeight, camera);
		// setToOrtho after the update sets the camera's viewport to the world size and centers it
		// at half width and height, so world (0, 0) starts at the bottom-left corner.
		viewport.update(width, height);
		camera.setToOrtho(false, worldWidth, worldHeight);
		uiCamera = new OrthographicCamera(worldWidth, worldHeight);
		uiViewport = new ScalingViewport(Scaling.fit, worldWidth, worldHeight, uiCamera);
		uiViewport.update(width, height);
		uiCamera.setToOrtho(false, worldWidth, worldHeight);
		// gameStage draws with the given batch, while the batch-less Stage constructor makes
		// uiStage build its own, which HudRenderSystem later gets through uiStage.getBatch.
		gameStage = new Stage(viewport, batch);
		uiStage = new Stage(uiViewport);
		inputMultiplexer = new InputMultiplexer();
		// Catching the back and menu keys keeps the platform from acting on them itself, so they
		// reach the input processors, where inputHandler sits first.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		GameState.getInstance().loadLevels();
		startMenu = new MainMenu(uiStage);
		gameHud = new ResultScreen(uiStage);
		nextPanel = new GoalPanel(uiStage);
		endPanel = new EndPanel(uiStage);
		// Each of the three pause-menu buttons gets an up and a down drawable from the BACKMENU
		// atlas, looked up by region name; findRegion gives null for a name the atlas lacks.
		ActionMenuStyle style = new ActionMenuStyle();
		style.camera = camera;
		style.background = GameAssets.getInstance().getAtlas(AtlasType.BACKMENU).findRegion("pop");
		style.leftStyle = new ButtonStyle();
		style.leftStyle.up = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU).findRegion("menu"));
		style.leftStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU).findRegion("menu2"));
		style.middleStyle = new ButtonStyle();
		style.middleStyle.up = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU)
				.findRegion("choi tiep"));
		style.middleStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU)
				.findRegion("choi tiep 2"));
		style.rightStyle = new ButtonStyle();
		style.rightStyle.up = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU).findRegion("re"));
		style.rightStyle.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU)
				.findRegion("re2"));
		// The menu is added to gameStage, but in GAME_VIEW render acts and draws it by hand with
		// the shared batch.
		pauseMenu = new ActionMenu(style);
		pauseMenu.setListener(new GameViewCallback(GameScreen.this));
		gameStage.addActor(pauseMenu);
		ButtonConfig config = new ButtonConfig();
		config.camera = camera;
		config.style = new ButtonStyle();
		config.style.up = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU).findRegion("pause"));
		config.style.down = new TextureRegionDrawable(GameAssets.getInstance().getAtlas(AtlasType.BACKMENU).findRegion("pause2"));
		// The corner button uses the pause and pause2 regions and a PauseToggleListener bound to
		// this screen.
		pauseButton = new CornerButton(config, new PauseToggleListener(this));
		gameStage.addActor(pauseButton);
		// Entering START_VIEW runs initGameWorld, which creates the engine; nothing may touch
		// engine before this call.
		switchView(currentView, currentView);
		// postRunnable defers RecycleTask until the application loop runs it, after the
		// constructor returns and before the next frame is rendered.
		Gdx.app.postRunnable(new RecycleTask(this));
	}

	/**
	 * Static, as it only works on the GameAssets and PoolManager singletons and needs no screen
	 * instance.
	 */
	static void recycleCharacterEntities() {
		// For each element of the array read through reflection, this makes 15 obtain calls and
		// then releases all 15 before the next element. A ReflectionException is only printed, and
		// the method then ends without doing anything.
		try {
			Array<com.brashmonkey.spriter.Player> players = new Array<com.brashmonkey.spriter.Player>();
			// getDeclaredField needs the exact private field name in Spriter's Data class, and
			// setAccessible lets field.get read it although it is not public.
			Field field = ClassReflection.getDeclaredField(com.brashmonkey.spriter.Data.class, "entities");
			field.setAccessible(true);
			java.util.List<com.brashmonkey.spriter.Entity> entities = (java.util.List<com.brashmonkey.spriter.Entity>) field.get(GameAssets
					.getInstance().getCharacter(AnimationType.CHARACTER).data);
			for (int i = 0; i < entities.size(); i++) {
				for (int j = 0; j < 15; j++) {
					players.add(PoolManager.getInstance().obtain(entities.get(i)));
				}
				while (players.size > 0) {
					PoolManager.getInstance().release(players.pop());
				}
			}
		} catch (ReflectionException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Steps the world only while active, which pause clears and resume sets. With the pause menu
	 * hidden the whole engine updates and, in GAME_VIEW, the level goals and the lives timeout are
	 * checked; with it shown nothing moves and only the draw systems run.
	 */
	private void updateGame(float delta) {
		if (active) {
			if (!pauseMenu.isVisible()) {
				// engine.update runs every registered system, the draw systems included, which is
				// why the paused branch has to call them itself.
				engine.update(delta);
				if (currentView == ScreenView.GAME_VIEW) {
					// Both goals must hold: rescued prisoners reach prisonerCount and normal plus
					// super reach specialCount. With prisonerCount 5 and specialCount 2, five
					// rescued with one normal and one super completes, while five rescued with one
					// normal does not.
					boolean complete = GameState.getInstance().rescuedCount >= GameState.getInstance().currentLevel.prisonerCount;
					complete &= (GameState.getInstance().normalCount + GameState.getInstance().superCount) >= GameState.getInstance().currentLevel.specialCount;
					if (complete) {
						// Gameplay stops as soon as the targets are met, but the view changes only
						// once liveObstacleCount has run down to zero or below.
						GameState.getInstance().running = false;
						if (GameState.getInstance().liveObstacleCount <= 0) {
							// rescuedCount is cleared before the HUD icons are refreshed and the
							// view changes, so the next level counts rescues from zero.
							GameState.getInstance().rescuedCount = 0;
							engine.getSystem(HudRenderSystem.class).refreshIcons();
							int index = GameState.getInstance().currentLevel.levelIndex;
							// A next level exists while index is below size - 1: with 10 levels,
							// index 8 leads to END_VIEW and index 9, the last one, to
							// SUMMARY_VIEW.
							if (index < GameState.getInstance().levels.size - 1) {
								// consecutiveWins only rises for wins that still have a next
								// level, after switchView has already opened END_VIEW.
								switchView(ScreenView.END_VIEW, ScreenView.GAME_VIEW);
								consecutiveWins++;
								// This alternates: the first win shows an ad, and the second
								// resets the count and, 1.5 s later, runs ShowAdTask.
								if (consecutiveWins == 1)
									EscaptainGame.showAd();
								else if (consecutiveWins == 2) {
									consecutiveWins = 0;
									uiStage.addAction(sequence(delay(1.5f),
											run(new ShowAdTask(GameScreen.this))));
								}
							} else {
								// The finished level index goes into GameState.level, which
								// SUMMARY_VIEW passes to rankAt to choose the medal and the
								// figure.
								GameState.getInstance().level = index;
								switchView(ScreenView.SUMMARY_VIEW, ScreenView.GAME_VIEW);
							}
						}
					} else
						GameState.getInstance().running = true;
					// Once lives reach zero, elapsedTime sums the deltas and at 2 s is reset as
					// FinishLevelTask is posted. Because render caps delta at 1/30 s this takes at
					// least 60 frames, and the task is posted again every further 2 s while lives
					// stay at zero and the view is unchanged.
					if (GameState.getInstance().lives <= 0) {
						elapsedTime += delta;
						if (elapsedTime >= 2f) {
							elapsedTime = 0.0f;
							Gdx.app.postRunnable(new FinishLevelTask(GameScreen.this));
						}
					}
				}
			} else {
				// The underlay, world, HUD, actors and overlay are drawn in that order so the
				// scene stays visible under the pause menu; these five calls bypass engine.update,
				// so no other system in the engine runs.
				underlaySystem.render();
				renderSystem.update(delta);
				hudSystem.update(delta);
				spriteSystem.renderActors();
				overlaySystem.renderAll();
			}
		}
	}

	// Reacts to the back key according to the current view.
	void handleBackKey() {
		// In GAME_VIEW the key toggles the pause menu, and touchability follows visibility so a
		// hidden menu receives no touches.
		switch (currentView) {
		case GAME_VIEW:
			if (pauseMenu.isVisible()) {
				pauseMenu.setVisible(false);
				pauseMenu.setTouchable(Touchable.disabled);
				break;
			}
			pauseMenu.setVisible(true);
			pauseMenu.setTouchable(Touchable.enabled);
			break;
		case SUMMARY_VIEW:
			// The responses that change views are posted with postRunnable, so they run in the
			// application loop before the next frame rather than inside the key event.
			Gdx.app.postRunnable(new QuitToStartTask(this));
			break;
		case START_VIEW:
			// From the start menu the back key quits the application.
			Gdx.app.exit();
			break;
		case NEXT_VIEW:
		case END_VIEW:
			Gdx.app.postRunnable(new RestartTask(this));
			break;
		}
	}

	/**
	 * Enters toView; fromView only matters for GAME_VIEW and NEXT_VIEW, where SUMMARY_VIEW as the
	 * source resets to the first level and rebuilds the world, and for NEXT_VIEW's showPrevious.
	 * The multiplexer is cleared, given inputHandler and then the view's own processors, and
	 * installed only at the end, which also replaces the RunnerSystem processor that initGameWorld
	 * installs.
	 */
	void switchView(ScreenView toView, ScreenView fromView) {
		currentView = toView;
		gameHud.setVisible(false);
		startMenu.setVisible(false);
		nextPanel.setPanelVisible(false);
		endPanel.setVisible(false);
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(inputHandler);
		// The view is logged under its enum name through string concatenation.
		EscaptainGame.logEvent("" + currentView);
		switch (currentView) {
		case GAME_VIEW: {
			MusicPlayer.getInstance().stopMusic();
			MusicPlayer.getInstance().playMusic(MusicTrack.GAME, 0.5f);
			// Only a return from SUMMARY_VIEW rebuilds the world; entries from NEXT_VIEW or
			// END_VIEW keep the running world and its entities.
			if(fromView == ScreenView.SUMMARY_VIEW) {
				GameState.getInstance().currentLevel = GameState.getInstance().levels.get(0);
				initGameWorld();
			}
			GameState.getInstance().running = true;
			GameState.getInstance().clearItems();
			currentView = ScreenView.GAME_VIEW;
			// The multiplexer offers each event to its processors in order and stops at the first
			// that returns true, so the back-key handler sees events first, then gameStage with
			// the pause controls, then RunnerSystem.
			inputMultiplexer.addProcessor(gameStage);
			inputMultiplexer.addProcessor(engine.getSystem(RunnerSystem.class));
		}
			break;
		case SUMMARY_VIEW: {
			// A new best is submitted and saved; with no platform it is saved with submitted set
			// to false, so a later summary that does not beat it still submits it once a platform
			// exists. With bonusScore 120 and best 100, 120 is sent and stored; with 80 and an
			// unsent best of 100, 100 is sent.
			int current = GameState.getInstance().bonusScore;
			int best = GameState.getScore();
			if (current > best) {
				if (EscaptainGame.platform != null) {
					EscaptainGame.platform.submitScore(current);
					GameState.setScoreSubmitted(true);
				} else
					GameState.setScoreSubmitted(false);
				GameState.setScore(current);
			} else if (best > 0 && !GameState.isScoreSubmitted()) {
				if (EscaptainGame.platform != null) {
					EscaptainGame.platform.submitScore(best);
					GameState.setScoreSubmitted(true);
				}
			}
			// rankAt can return null, which leaves medal null; otherwise medal is the achievement
			// id of the rank reached on that level.
			Rank mode = GameState.getInstance().rankAt(GameState.getInstance().level);
			String medal = null;
			if(mode != null)
				medal = mode.achievement.achievementId;
			// A medal stored by an earlier summary but not yet unlocked is sent first, before the
			// current medal replaces it in storage.
			final String content = GameState.getMedal();
			if (!content.equalsIgnoreCase("") && !GameState.isMedalSubmitted()) {
				if (EscaptainGame.platform != null) {
					EscaptainGame.platform.unlockAchievement(content);
					GameState.setMedalSubmitted(true);
				}
			}
			// The new medal is stored and unlocked at once; without a platform it is kept with
			// submitted set to false, for the pending check above on a later summary.
			if (medal != null) {
				GameState.setMedal(medal);	
				if (EscaptainGame.platform != null) {
					EscaptainGame.platform.unlockAchievement(medal);
					GameState.setMedalSubmitted(true);
				} else
					GameState.setMedalSubmitted(false);
			}
			MusicPlayer.getInstance().stopMusic();
			SoundPlayer.getInstance().playRandomSound(SoundType.FINISH);
			// The play entities are dropped and a new background is made, so the summary has a
			// fresh backdrop on gameStage, which SUMMARY_VIEW render draws behind uiStage.
			engine.removeAllEntities();
			createBackground();
			gameHud.setVisible(true);
			gameHud.overlayGroup.setVisible(false);
			// The group is centered by subtracting half its size from half the view: a 600-wide
			// group in a 1250-wide view sits at x 325.
			gameHud.group.setPosition(gameHud.viewWidth / 2f - gameHud.group.getWidth() / 2.0f, gameHud.viewHeight / 2f - gameHud.group.getHeight() / 2.0f);
			// render's move to NEXT_VIEW waits for finished and its score count-up waits for
			// pulseFired, and both start false here.
			gameHud.finished = false;
			gameHud.pulseFired = false;
			// The retry, arc and hc buttons are moved off their rest positions and then slide back
			// over 0.5 s. The retry slide ends with pulseAction.
			gameHud.retryButton.setPosition(gameHud.retryButton.getX(), 
					gameHud.retryButton.getY() + gameHud.retrySlideOffset.y);
			gameHud.retryButton.addAction(sequence(moveTo(gameHud.retryRect.x, 
					gameHud.retryRect.y, 0.5f, Interpolation.swing), gameHud.pulseAction));
			gameHud.arcButton.setPosition(gameHud.arcButton.getX() + 100f, 
					gameHud.arcButton.getY());
			gameHud.arcButton.addAction(moveTo(gameHud.arcRect.x, 
					gameHud.arcRect.y, 0.5f, Interpolation.swing));
			gameHud.hcButton.setPosition(gameHud.hcButton.getX() - 100f, 
					gameHud.hcButton.getY());
			gameHud.hcButton.addAction(moveTo(gameHud.hcRect.x, 
					gameHud.hcRect.y, 0.5f, Interpolation.swing));
			gameHud.finalScore = GameState.getInstance().bonusScore;
			// The displayed score starts at 0 and is counted up toward finalScore in render.
			gameHud.shownScore = 0;
			// The label is centered horizontally on its measured width, shifted by a stored
			// offset, with its top at mid-height less the text height; render repeats this
			// placement as the number grows.
			String text = "" + gameHud.shownScore;
			glyphs.setText(gameHud.leftLabel.getStyle().font, text);
			float width = glyphs.width;
			float height = glyphs.height;
			gameHud.leftLabel.setText(text);
			gameHud.leftLabel.setPosition(gameHud.viewWidth / 2f - width
					/ 2f + gameHud.rightLabelOffset.x, gameHud.viewHeight
					/ 2f - height + gameHud.rightLabelOffset.y);
			// GameState.getScore is read after setScore above, so a score that just beat the best
			// shows here as the best.
			text = "" + GameState.getScore();
			glyphs.setText(gameHud.rightLabel.getStyle().font, text);
			width = glyphs.width;
			height = glyphs.height;
			gameHud.rightLabel.setText(text);
			gameHud.rightLabel.setPosition(gameHud.viewWidth / 2f - width
					/ 2f + gameHud.leftLabelOffset.x, gameHud.viewHeight
					/ 2f - height + gameHud.leftLabelOffset.y);
			// With a rank, both the figure and the figure-text regions come from it and animating
			// turns on the light and the text; without one only the figure regions are set, from a
			// null rank, and animating is off.
			Rank mode1 = GameState.getInstance().rankAt(GameState.getInstance().level);
			if (mode1 != null) {
				gameHud.animating = true;
				gameHud.figureDrawable.setRegion(FigureRegions.INSTANCE.figureRegionByName(
						mode1));
				gameHud.figureTextDrawable.setRegion(
						FigureRegions.INSTANCE.figureRegion(mode1));
				gameHud.overlayFigureDrawable.setRegion(
						FigureRegions.INSTANCE.figureRegionByName(mode1));
				gameHud.overlayFigureTextDrawable.setRegion(
						FigureRegions.INSTANCE.figureRegion(mode1));
			} else {
				gameHud.figureDrawable.setRegion(
						FigureRegions.INSTANCE.figureRegionByName(mode1));
				gameHud.overlayFigureDrawable.setRegion(
						FigureRegions.INSTANCE.figureRegionByName(mode1));
				gameHud.animating = false;
			}
			// lightImage is centered over figureImage's bounds as they stand at this point, and
			// its origin set at its middle so the 10-degree turns in render spin it in place.
			gameHud.lightImage.setPosition(gameHud.figureImage.getX() + gameHud.figureImage.getWidth()
					/ 2.0f - gameHud.lightImage.getWidth() / 2.0f, gameHud.figureImage.getY()
					+ gameHud.figureImage.getHeight() / 2.0f - gameHud.lightImage.getHeight() / 2.0f);
			gameHud.lightImage.setOrigin(gameHud.lightImage.getWidth() / 2f,
					gameHud.lightImage.getHeight() / 2f);
			gameHud.lightImage.setVisible(gameHud.animating);
			// The figure is drawn at 80% of its region size and centered plus figureOffset: a 200
			// by 300 region gives a 160 by 240 image at x = viewWidth / 2 - 80 + figureOffset.x.
			gameHud.figureImage.setSize(gameHud.figureDrawable.getRegion().getRegionWidth() * 0.8f,
					gameHud.figureDrawable.getRegion().getRegionHeight() * 0.8f);
			gameHud.figureImage.setPosition(gameHud.viewWidth / 2f - gameHud.figureImage.getWidth()
					/ 2f + gameHud.figureOffset.x, gameHud.viewHeight / 2f
					- gameHud.figureImage.getHeight() / 2f + gameHud.figureOffset.y);
			// The figure text keeps its full region size and is centered plus figureTextOffset,
			// shown only while animating.
			gameHud.figureTextImage.setSize(gameHud.figureTextDrawable
					.getRegion().getRegionWidth(), gameHud.figureTextDrawable
					.getRegion().getRegionHeight());
			gameHud.figureTextImage.setPosition(gameHud.viewWidth / 2f
					- gameHud.figureTextImage.getWidth() / 2.0f + gameHud.figureTextOffset.x,
					gameHud.viewHeight / 2f - gameHud.figureTextImage.getHeight() / 2.0f
					+ gameHud.figureTextOffset.y);
			gameHud.figureTextImage.setVisible(gameHud.animating);
			// With a rank, the effect's running action is stopped and NotifyAction is queued on
			// gameHud to run 2 s later.
			if (gameHud.animating) {
				gameHud.effect.stop();
				gameHud.effect.addAction(sequence(delay(2.0f), new NotifyAction(gameHud)));
			}
			// The camera is put back so its view spans 0 to viewportWidth and 0 to viewportHeight.
			camera.position.x = camera.viewportWidth / 2f;
			camera.position.y = camera.viewportHeight / 2f;
			inputMultiplexer.addProcessor(uiStage);
			// Two analytics events carry the final bonusScore and the level index as long values.
			EscaptainGame.logEventWithParams("Score Total", "ScoreEvent", "Score", Long.valueOf(GameState.getInstance().bonusScore));
			EscaptainGame.logEventWithParams("Level Pass", "LevelEvent", "Level", Long.valueOf(GameState.getInstance().level));
			}
			break;
		case START_VIEW: {
			// Every entry to the start menu restarts the menu track at full volume and rebuilds
			// the world through initGameWorld, so a game begins from fresh entities and three
			// lives.
			MusicPlayer.getInstance().stopMusic();
			MusicPlayer.getInstance().playMusic(MusicTrack.MENU, 1.0f);
			initGameWorld();
			GameState.getInstance().running = false;
			startMenu.setVisible(true);
			// ready is cleared so render waits for it before opening NEXT_VIEW; the logo starts
			// 1000 units above and three buttons 1000 below their rest spots, sliding in over 0.5
			// s, while sound, music and share are placed directly.
			startMenu.ready = false;
			startMenu.logoImage.setPosition(startMenu.logoPosition.x, 
					startMenu.logoPosition.y + 1000f);
			startMenu.logoImage.addAction(moveTo(startMenu.logoPosition.x, 
					startMenu.logoPosition.y, 0.5f, Interpolation.circle));
			startMenu.goButton.setPosition(startMenu.goRect.x, 
					startMenu.goRect.y - 1000f);
			startMenu.goButton.addAction(moveTo(startMenu.goRect.x, 
					startMenu.goRect.y, 0.5f, Interpolation.circle));
			startMenu.arcButton.setPosition(startMenu.arcRect.x, 
					startMenu.arcRect.y - 1000f);
			startMenu.arcButton.addAction(moveTo(startMenu.arcRect.x, 
					startMenu.arcRect.y, 0.5f, Interpolation.circle));
			startMenu.hcButton.setPosition(startMenu.hcRect.x, 
					startMenu.hcRect.y - 1000f);
			startMenu.hcButton.addAction(moveTo(startMenu.hcRect.x, 
					startMenu.hcRect.y, 0.5f, Interpolation.circle));
			startMenu.soundButton.setPosition(startMenu.soundRect.x,
					startMenu.soundRect.y);
			startMenu.musicButton.setPosition(startMenu.musicRect.x,
					startMenu.musicRect.y);
			startMenu.shareButton.setPosition(startMenu.shareRect.x,
					startMenu.shareRect.y);
			camera.position.x = camera.viewportWidth / 2.0f;
			camera.position.y = camera.viewportHeight / 2.0f;
			inputMultiplexer.addProcessor(uiStage);
		}
			break;
		case NEXT_VIEW: {
			// showPrevious is true when coming from START_VIEW or SUMMARY_VIEW; render then starts
			// at the first level once the panel is done, and otherwise advances one level.
			GameState.getInstance().running = false;
			if(fromView == ScreenView.SUMMARY_VIEW) {
				GameState.getInstance().currentLevel = GameState.getInstance().levels.get(0);
				initGameWorld();
			}
			if (fromView == ScreenView.START_VIEW || 
					fromView == ScreenView.SUMMARY_VIEW) nextPanel.showPrevious = true;
			else nextPanel.showPrevious = false;
			// The panel is shown before refresh is called on it.
			nextPanel.setPanelVisible(true);
			nextPanel.refresh();
			inputMultiplexer.addProcessor(uiStage);
		}
			break;
		case END_VIEW: {
			// The level-end panel plays the MEDAL_UP sound, stops the game and calls showResult;
			// render leaves once endPanel.finished is set.
			SoundPlayer.getInstance().playRandomSound(SoundType.MEDAL_UP);
			GameState.getInstance().running = false;
			endPanel.setVisible(true);
			endPanel.showResult();
			inputMultiplexer.addProcessor(uiStage);
		}
			break;			
		}
		// Installing the rebuilt multiplexer last means it also replaces the processor set inside
		// initGameWorld.
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	/**
	 * Empties the engine in place through reflection on Ashley Engine's private fields, keeping
	 * the PooledEngine and its pools for reuse. Entities are removed first while families and
	 * listeners still exist, then systems, the class-to-system map, families, immutable families
	 * and listeners are cleared. The collections are cleared directly, so Ashley's removeSystem
	 * path and its removedFromEngine callbacks are not used. A field name the engine lacks throws
	 * ReflectionException at that step, leaving the later fields untouched.
	 */
	@SuppressWarnings("unchecked")
	private void resetEngine() throws ReflectionException {
		engine.removeAllEntities();
		Field systemField = ClassReflection.getDeclaredField(Engine.class, "systems");
		systemField.setAccessible(true);
		Array<EntitySystem> systems = (Array<EntitySystem>) systemField.get(engine);
		systems.ensureCapacity(100); systems.clear();
		Field mapField = ClassReflection.getDeclaredField(Engine.class, "systemsByClass");
		mapField.setAccessible(true);
		ObjectMap<Class<? extends EntitySystem>, EntitySystem> map = 
				(ObjectMap<Class<? extends EntitySystem>, EntitySystem>) mapField.get(engine);
		map.clear(); map.ensureCapacity(100);
		Field familyField = ClassReflection.getDeclaredField(Engine.class, "families");
		familyField.setAccessible(true);
		ObjectMap<?, ?> families = 
				(ObjectMap<?, ?>) familyField.get(engine);
		families.clear(); families.ensureCapacity(100);
		Field immutableFieldname = ClassReflection.getDeclaredField(Engine.class, 
				"immutableFamilies");
		immutableFieldname.setAccessible(true);
		ObjectMap<Family, ImmutableArray<Entity>> immutable = 
				(ObjectMap<Family, ImmutableArray<Entity>>) immutableFieldname.get(engine);
		immutable.clear(); immutable.ensureCapacity(100);
		Field listenerField = ClassReflection.getDeclaredField(Engine.class, "listeners");
		listenerField.setAccessible(true);
		Array<?> listeners = 
				(Array<?>) listenerField.get(engine);
		listeners.clear(); listeners.ensureCapacity(100);
	}

	/**
	 * Resets GameState and the cameras, empties or creates the engine, then registers every
	 * system, three runners, the background and the combo text layer. It runs on entry to
	 * START_VIEW and on GAME_VIEW or NEXT_VIEW entries from SUMMARY_VIEW; the engine is created
	 * and its pools prewarmed only on the first call.
	 */
	@SuppressWarnings("unchecked")
	private void initGameWorld() {
		camera.position.x = camera.viewportWidth / 2f;
		camera.position.y = camera.viewportHeight / 2f;
		GameState.getInstance().reset();
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		viewport.update(width, height);
		uiViewport.update(width, height);
		// A third of a viewport width per 3.5: with the usual world width of about 1250 this sets
		// the static Speed.maxSpeed to about 357.1 units.
		Speed.maxSpeed = camera.viewportWidth / 3.5f;
		if (engine != null) {
			try {
				resetEngine();
			} catch(ReflectionException ex) {
				ex.printStackTrace();
			}
		} else {
			// PooledEngine's four arguments are the initial and maximum sizes of the entity pool
			// and of each component pool, 1000 each.
			engine = new PooledEngine(1000, 1000, 1000, 1000);
			try {
				resetEngine();
			} catch(ReflectionException ex) {
				ex.printStackTrace();
			}
			try {
				// Two hundred entities are created and then passed to removeEntity without having
				// been added, before the component pools are warmed.
				Array<Entity> entities = new Array<Entity>(200);
				for(int i=0; i<200; i++)
					entities.add(engine.createEntity());
				while (entities.size > 0) {
					Entity entity = entities.pop();
					engine.removeEntity(entity);
				}
				// The component pools are reached through PooledEngine's private componentPools
				// field and the private obtain and free methods of its nested ComponentPools
				// class, each made accessible before use.
				Field poolField = ClassReflection.getDeclaredField(PooledEngine.class,
						"componentPools");
				poolField.setAccessible(true);
				Object pool = poolField.get(engine);
				Method obtainMethod = ClassReflection.getDeclaredMethod(ClassReflection.forName(
						"com.badlogic.ashley.core.PooledEngine$ComponentPools"), "obtain", Class.class);
				obtainMethod.setAccessible(true);
				Method freeMethod = ClassReflection.getDeclaredMethod(ClassReflection.forName(
						"com.badlogic.ashley.core.PooledEngine$ComponentPools"), "free", Object.class);
				freeMethod.setAccessible(true);
				// data/component.txt holds one fully qualified class name per line; names are
				// trimmed, and a line whose class cannot be loaded, a blank one included, is
				// skipped silently. An IOException stops reading but keeps the classes already
				// listed.
				Reader reader = Gdx.files.internal("data/component.txt").reader();
				BufferedReader buffer = new BufferedReader(reader);
				ArrayList<Class<?>> list = new ArrayList<Class<?>>();
				String entry;
				try {
					while ((entry = buffer.readLine()) != null) {
						try {
							list.add(ClassReflection.forName(entry.trim()));
						} catch(Exception ex) {
							// do nothing;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				StreamUtils.closeQuietly(buffer);
				Array<Component> components = new Array<Component>(300);
				// Only classes assignable to Component are warmed: 300 instances of each are
				// obtained together and then freed, so each listed type's pool has up to 300 free
				// instances before play.
				for(Class<?> clazz : list) {
					if(ClassReflection.isAssignableFrom(Component.class, clazz)) {
						components.clear();
						for(int i=0; i<300; i++) {
							@SuppressWarnings("rawtypes")
							Class type = (Class)clazz;
							components.add((Component)obtainMethod.invoke(pool, type));
						}
						while (components.size > 0) {
							Component component = components.pop();
							freeMethod.invoke(pool, component);
						}
					}
				}
			} catch (ReflectionException ex) {
				ex.printStackTrace();
			}
		}
		// New listeners bound to this screen are made on every call, since the systems that take
		// them are rebuilt too.
		hitListener = new EntityForwarder(this);
		webSpawnListener = new MoveForwarder(this);
		// Systems are registered in this order; ComponentDispatchSystem is added last, after its
		// three handlers are in place.
		engine.addSystem(new ScaleSystem(engine));
		engine.addSystem(new MovementSystem());
		engine.addSystem(new RelativePositionSystem(engine));
		engine.addSystem(new CollisionSystem(engine, hitListener));
		RunnerSystem runSystem = new RunnerSystem();
		// This processor holds only until switchView installs its multiplexer, which re-adds
		// RunnerSystem in GAME_VIEW.
		Gdx.input.setInputProcessor(runSystem);
		engine.addSystem(runSystem);
		engine.addSystem(new PrisonerSpawnSystem(engine));
		engine.addSystem(new VehicleSystem(engine, camera));
		engine.addSystem(new AttackSystem(engine, new SizeForwarder(this)));
		engine.addSystem(new KissSystem(engine));
		engine.addSystem(new LoopingPlaneSystem(engine));
		engine.addSystem(new ShurikenSystem(engine));
		engine.addSystem(new PlaneAttackSystem(engine));
		engine.addSystem(new StreakSystem());
		engine.addSystem(new CharacterSpawnSystem(engine, webSpawnListener));
		engine.addSystem(new ShootSystem(engine, new ViewportForwarder(GameScreen.this)));
		engine.addSystem(new ActionSystem(new ActionEventForwarder(GameScreen.this)));
		engine.addSystem(new FormationSystem(engine));
		engine.addSystem(new TerrainGenerationSystem(engine));
		engine.addSystem(new SpawnSystem(camera));
		engine.addSystem(new SlopePhysicsSystem(engine));
		engine.addSystem(new PulseSystem());
		engine.addSystem(new CleanupSystem(engine, camera));
		engine.addSystem(new TimeoutSystem(engine));
		engine.addSystem(new RescueSystem(engine, camera));
		engine.addSystem(new BoneFollowSystem());
		ComponentDispatchSystem dispatcher = new ComponentDispatchSystem();
		// The dispatcher routes by component type: ContactList to MissCounter, EntityState to
		// RobotEffectHandler and TimedAction to EntityDelegate.
		dispatcher.addHandler(ContactList.class, new MissCounter(GameScreen.this));
		dispatcher.addHandler(EntityState.class, new RobotEffectHandler(GameScreen.this));
		dispatcher.addHandler(com.rennovel.escaptain.component.TimedAction.class, new EntityDelegate(
				GameScreen.this));
		engine.addSystem(new StatsSystem());
		engine.addSystem(new SkeletonUpdateSystem());
		engine.addSystem(new CameraSystem(camera));
		// The draw systems are stored in fields as they are added, for updateGame's paused branch.
		engine.addSystem(underlaySystem = new UnderlayRenderSystem(camera, batch));
		engine.addSystem(renderSystem = new RenderSystem(batch, camera));
		engine.addSystem(hudSystem = new HudRenderSystem(camera, batch, 
				(SpriteBatch) uiStage.getBatch(), shapeRenderer));
		engine.addSystem(spriteSystem = new ActorRenderSystem(batch));
		engine.addSystem(overlaySystem = new OverlayRenderSystem(camera, batch));
		engine.addSystem(dispatcher);
		float offsetX = 400;
		Entity entity;
		for(int i=0; i<3; ++i) {
			// Runners added in earlier passes are already visible here, so the first gets speed 1
			// and the next two copy the speed of the first PlayerAnimation entity found.
			ImmutableArray<Entity> entities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
			float speed = 1f;
			if(entities.size() > 0) {
				PlayerAnimation anim = ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class).
						get(entities.first());
				speed = anim.speed; 
			}
			entity = engine.createEntity();
			PlayerAnimation animation = engine.createComponent(PlayerAnimation.class);
			Transform transform = engine.createComponent(Transform.class);
			ColoredSprite sprite = engine.createComponent(ColoredSprite.class);
			Bounds bounds = engine.createComponent(Bounds.class);
			Hidden hidden = engine.createComponent(Hidden.class);
			MoveState state = engine.createComponent(MoveState.class);
			Scale scale = engine.createComponent(Scale.class);
			Queue queuer = engine.createComponent(Queue.class);
			Speed speedComponent = engine.createComponent(Speed.class);
			TimedAction action = engine.createComponent(TimedAction.class);
			action.callback = new JumpResetListener(GameScreen.this, animation, sprite);
			animation.leader = false;
			animation.state = Motion.RUN;
			animation.speed = speed;
			transform.position.z = 0.0f;
			// Each runner has 35 by 56 bounds, starts at y 300 with the scroll velocity and falls
			// under -2000 acceleration; x starts at 400 and drops 40 each pass, giving 400, 360
			// and 320.
			bounds.bounds.width = 35f;
			bounds.bounds.height = 56f;
			state.velocity.set(GameState.getInstance().scrollVelocity);
			state.acceleration.set(0.0f, -2000f);
			transform.position.y = 300f;
			transform.position.x = offsetX;
			// The animation velocity starts as a copy of the move state's velocity.
			animation.velocity.set(state.velocity);
			SpriterAsset characterAsset = 
					GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);
			sprite.drawable = characterAsset.drawer;
			com.brashmonkey.spriter.Data characterData = characterAsset.data;
			BallColor[] array = BallColor.values();
			// Each character gets a random BallColor, which sets its animation set and sprite.
			BallColor value = array[MathUtils.random.nextInt(array.length)];
			animation.animationName = value.fileName;
			animation.animations = value.animations;
			animation.power = Power.STRONG;
			// The colour's animation map is keyed by power and STRONG is chosen at start; its run
			// animation and speed go onto a pooled player scaled to 0.7.
			animation.currentAnimations = animation.animations.get(animation.power);
			sprite.sprite = PoolManager.getInstance().obtain(characterData.getEntity(value.fileName));
			sprite.sprite.setAnimation(animation.currentAnimations.run);
			sprite.sprite.setScale(0.7f);
			sprite.sprite.speed = animation.currentAnimations.speed;
			entity.add(animation);
			entity.add(transform);
			entity.add(sprite);
			entity.add(bounds);
			entity.add(hidden);
			entity.add(state);
			entity.add(queuer);
			entity.add(speedComponent);
			entity.add(action);
			entity.add(scale);
			engine.addEntity(entity);
			offsetX = offsetX - 40;
		}
		// Three energy and three lives; updateGame starts its 2 s timeout once lives reach zero.
		GameState.getInstance().energy = 3;
		GameState.getInstance().lives = 3;
		GameState.getInstance().font = GameAssets.getInstance().fonts.defaultFont;
		createBackground();
		// One ComboTextLayer is shared by the rescue, attack, plane attack, shoot and streak
		// systems, each also given the GameState singleton, and is tracked on gameStage by an
		// entity holding a CallbackComponent and a Stub.
		entity = engine.createEntity();
		CallbackComponent callback = engine.createComponent(CallbackComponent.class);
		Stub s = engine.createComponent(Stub.class);
		ComboTextLayer comboText = new ComboTextLayer();
		engine.getSystem(RescueSystem.class).setComboLayer(comboText);
		engine.getSystem(AttackSystem.class).setComboLayer(comboText);
		engine.getSystem(PlaneAttackSystem.class).setComboLayer(comboText);
		engine.getSystem(ShootSystem.class).setComboLayer(comboText);
		engine.getSystem(StreakSystem.class).setComboLayer(comboText);
		engine.getSystem(RescueSystem.class).setGameState(GameState.getInstance());
		engine.getSystem(AttackSystem.class).setGameState(GameState.getInstance());
		engine.getSystem(PlaneAttackSystem.class).setGameState(GameState.getInstance());
		engine.getSystem(ShootSystem.class).setGameState(GameState.getInstance());
		engine.getSystem(StreakSystem.class).setGameState(GameState.getInstance());
		gameStage.addActor(comboText);
		callback.actor = comboText;
		entity.add(callback);
		entity.add(s);
		engine.addEntity(entity);
		// Only a request for a collection after the warm-up; the runtime may ignore it.
		System.gc();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void createBackground() {
		// The new SlideShow replaces backgroundSlides and is sent to the back of gameStage, so it
		// draws behind every other actor.
		Entity entity = engine.createEntity();
		CallbackComponent callback = engine.createComponent(CallbackComponent.class);
		SlideShowConfig config = new SlideShowConfig();
		config.camera = camera;
		// The pages come from ParallaxTheme.themes; render calls nextPage on the current SlideShow
		// whenever NEXT_VIEW or END_VIEW hands over to GAME_VIEW.
		config.pages = new Array(ParallaxTheme.themes);
		config.shapes = shapeRenderer;
		backgroundSlides = new SlideShow(config);
		callback.actor = backgroundSlides;
		gameStage.addActor(backgroundSlides);
		backgroundSlides.toBack();
		entity.add(callback);
		entity.add(engine.createComponent(Placeholder.class));
		engine.addEntity(entity);
	}

	/**
	 * Called when START_VIEW moves to NEXT_VIEW and when NEXT_VIEW or END_VIEW moves to GAME_VIEW.
	 * The HUD gets the viewport width and a zero offset, and the truck, plane and ground spawn
	 * cursors go 2000 units past the camera's left edge: with the camera at x 625 and a 1250-wide
	 * view the edge is 0 and each cursor 2000.
	 */
	private void syncCameraToSystems() {
		engine.getSystem(HudRenderSystem.class).currentSize.x = camera.viewportWidth;
		engine.getSystem(HudRenderSystem.class).offset = 0f;
		SpawnSystem spawner = engine.getSystem(SpawnSystem.class);
		spawner.truckCursor.x = camera.position.x + 2000.f - camera.viewportWidth / 2;
		spawner.planeCursor.x = camera.position.x + 2000.f - camera.viewportWidth / 2;
		spawner.groundCursor.x = camera.position.x + 2000.f - camera.viewportWidth / 2;
	}

	/**
	 * Plays a MarbleAnimation at (x, y) on gameStage, tracked by an entity holding a Stub and a
	 * CallbackComponent.
	 */
	protected final void spawnShotImpact(float x, float y) {
		Entity entity = engine.createEntity();
		CallbackComponent callback = engine.createComponent(CallbackComponent.class);
		Stub s = engine.createComponent(Stub.class);
		MarbleAnimation animation = new MarbleAnimation();
		gameStage.addActor(animation);
		// AddComponentTask is given the entity created here, so it can act on it when the
		// animation ends.
		animation.start(x, y, new AddComponentTask(
				GameScreen.this, entity));
		callback.actor = animation;
		entity.add(s);
		entity.add(callback);
		engine.addEntity(entity);
	}

	/**
	 * Copies a grounded runner into a new Hidden entity with the same pose, animation time, scale
	 * and motion; airborne sources and those without a ColoredSprite are skipped. The source must
	 * have a MoveState, read before any check, and a Transform when copied.
	 */
	protected final void duplicateEntity(final Entity source) {
		final MoveState state = ComponentMapperCache.getInstance().
				getMapper(MoveState.class).get(source);
		ColoredSprite coloredSprite = ComponentMapperCache.getInstance()
				.getMapper(ColoredSprite.class).get(source);
		if(state.grounded &&
				coloredSprite != null) {
			final Transform transform = ComponentMapperCache.getInstance()
					.getMapper(Transform.class).get(source);
			Entity entity = engine.createEntity();
			entity.add(engine.createComponent(Hidden.class));
			ColoredSprite sprite = engine.createComponent(ColoredSprite.class);
			MoveState state2 = engine.createComponent(MoveState.class);
			Transform transform2 = engine.createComponent(Transform.class);
			sprite.drawable = coloredSprite.drawable;
			// The copy gets its own player from PoolManager for the same Spriter entity, then
			// matches the source's time, position and scale.
			sprite.sprite = PoolManager.getInstance().obtain(coloredSprite.sprite.getEntity());
			sprite.sprite.setTime(coloredSprite.sprite.getTime());
			sprite.sprite.setPosition(coloredSprite.sprite.getX(), coloredSprite.sprite.getY());
			sprite.sprite.setScale(coloredSprite.sprite.getScale());
			transform2.position.set(transform.position);
			transform2.rotation = transform.rotation;
			transform2.scale.set(transform.scale);
			state2.velocity.set(state.velocity);
			state2.acceleration.set(state.acceleration);
			state2.grounded = state.grounded;
			state2.blocked = state.blocked;
			entity.add(sprite); 
			entity.add(state2);
			entity.add(transform2);	
			engine.addEntity(entity);
		}
	}

	/**
	 * Creates a falling 50 by 50 entity at the character's position with Spawn, Hidden and
	 * TimedAction, drawn at z 1. On success it uses a fixed named entity of the CHARACTER asset;
	 * otherwise it copies the character's own entity, animation and scale, so the character then
	 * needs a ColoredSprite.
	 */
	@SuppressWarnings("unused")
	final void spawnKnockedRunner(Entity character, boolean success) {
		Transform start = ComponentMapperCache.getInstance().getMapper(Transform.class).
				get(character);
		ColoredSprite sprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).
				get(character);
		Entity entity = engine.createEntity();
		Spawn spawner = engine.createComponent(Spawn.class);
		Transform transform = engine.createComponent(Transform.class);
		MoveState state = engine.createComponent(MoveState.class);
		Hidden hidden = engine.createComponent(Hidden.class);
		Bounds bounds = engine.createComponent(Bounds.class);
		TimedAction action = engine.createComponent(TimedAction.class);
		transform.position.set(start.position);
		state.acceleration.set(0.0f, -2000f);
		bounds.bounds.x = transform.position.x;
		bounds.bounds.y = transform.position.y;
		bounds.bounds.width = 50f;
		bounds.bounds.height = 50f;
		ColoredSprite renderable = engine.createComponent(ColoredSprite.class);
		SpriterAsset characterAsset = 
				GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);
		renderable.drawable = characterAsset.drawer;
		if(success)
			renderable.sprite = PoolManager.getInstance()
			.obtain(characterAsset.data.getEntity("giat"));
		else {
			renderable.sprite = PoolManager.getInstance()
					.obtain(sprite.sprite.getEntity());
			renderable.sprite.setAnimation(sprite.sprite.getAnimation());
			renderable.sprite.setScale(sprite.sprite.getScale());
		}
		transform.position.z = 1.0f;
		entity.add(spawner);
		entity.add(transform);
		entity.add(renderable);
		entity.add(hidden);
		entity.add(state);
		entity.add(bounds);
		entity.add(action);
		engine.addEntity(entity);
	}

	/**
	 * Shows a hint actor for a colour at most three times per colour, since nothing in this class
	 * lowers the counts: a fourth call for RED returns before creating anything. The actor fades
	 * in over 1 s, holds 1.5 s, fades out over 1 s, then runs AddComponentTask with its tracking
	 * entity.
	 */
	public final void addColorHint(BallColor color, Power strength) {
		if(countByColor.containsKey(color)) {
			Integer count = countByColor.get(color);
			if(count >= 3) return;
			countByColor.put(color, count + 1);
		} else
			countByColor.put(color, 1);
		Entity entity = engine.createEntity();
		CallbackComponent callback = engine.createComponent(CallbackComponent.class);
		Stub s = engine.createComponent(Stub.class);
		BattleStage actor = new BattleStage(camera);
		gameStage.addActor(actor);
		// Only YELLOW, RED, BLUE and PINK have a spawn call; any other value skips it but still
		// gets the fade sequence.
		switch(color) {
			case YELLOW:
				actor.spawnYellow(strength);
				break;
			case RED:
				actor.spawnRed(strength);
				break;
			case BLUE:
				actor.spawnBlue(strength);
				break;
			case PINK:
				actor.spawnPink(strength);
				break;
		}
		// Alpha starts at 0 so the fade-in starts from invisible, and the origin is set to the
		// top-left corner.
		actor.getColor().a = 0.0f;
		actor.setOrigin(0.0f, actor.getHeight());
		actor.addAction(sequence(alpha(1.0f, 1.0f, Interpolation.pow2In), 
				delay(1.5f), alpha(0.0f ,1.0f, Interpolation.pow2Out), 
				run(new AddComponentTask(GameScreen.this, entity))));
		callback.actor = actor;
		entity.add(callback);
		entity.add(s);
		engine.addEntity(entity);
	}

	final void mergeRunners(BallColor color, Power strength, Array<Entity> entities) {
		// Runs only once while mergeInProgress stays true.
		if(mergeInProgress) return;
		SoundPlayer.getInstance().playRandomSound(SoundType.BIEN_HINH);
		// Each merged entity gets a Tag and ticks GameState's cooldown once, so merging three
		// entities ticks it three times.
		for(Entity entity : entities) {
			entity.add(engine.createComponent(Tag.class));
			GameState.getInstance().tickCooldown();
		}
		// Set before the effect starts; the field is package-visible and this method only ever
		// sets it.
		mergeInProgress = true;
		EffectContext context = new EffectContext();
		context.camera = camera;
		context.sprites = entities;
		Entity entity = engine.createEntity();
		CallbackComponent callback = engine.createComponent(CallbackComponent.class);
		ScatterEffect actor = new ScatterEffect();
		callback.actor = actor;
		Highlight highlight = engine.createComponent(Highlight.class);
		gameStage.addActor(actor);
		entity.add(callback);
		entity.add(highlight);
		engine.addEntity(entity);
		// CharacterSpawner is built with the colour, strength and the highlight entity created
		// here, and handed to the ScatterEffect playing over the merged entities.
		actor.play(context, new CharacterSpawner(GameScreen.this, 
				color, strength, entity));
	}
	
	/**
	 * Builds a web obstacle plus a TrajectoryGroup drawn between two falling endpoint entities.
	 * For x 1000 and y 200 the web starts at (870, 250) at zero scale, and the endpoints start at
	 * (750, 200) and (950, 200) before being moved.
	 */
	final void spawnWeb(float x, float y) {
		Entity entity = engine.createEntity();
		EntityState state = engine.createComponent(EntityState.class);
		state.active = true; state.obstacleType = ObstacleType.WEB;
		Transform transform = engine.createComponent(Transform.class);
		Bounds bounds = engine.createComponent(Bounds.class);
		MoveState state1 = engine.createComponent(MoveState.class);
		TimedAction playerState = engine.createComponent(TimedAction.class);
		Timing timer = engine.createComponent(Timing.class);
		Scale scale = engine.createComponent(Scale.class);
		state1.acceleration.set(0.0f, -2000f);
		state1.velocity.set(0.0f, 0.0f);
		// Timing starts at scale 0 toward maxScale 1 and at angle 0 toward targetAngle 90,
		// matching the zero transform scale.
		timer.scale = 0.0f;
		timer.maxScale = 1.0f;
		timer.angle = 0.0f;
		timer.targetAngle = 90.0f;
		transform.position.x = x - 130f;
		transform.position.y = y + 50f;
		transform.scale.set(0.0f , 0.0f);
		// The web's bounds are 50 by 50 at its start position, with offset.x at half the width,
		// 25.
		bounds.bounds.x = transform.position.x;
		bounds.bounds.y = transform.position.y;
		bounds.bounds.width = 50f;
		bounds.bounds.height = bounds.bounds.width;
		bounds.offset.x = bounds.bounds.width / 2.0f;
		entity.add(timer);
		entity.add(state);
		entity.add(bounds);
		entity.add(transform);
		entity.add(state1);
		entity.add(playerState);
		entity.add(scale);
		engine.addEntity(entity);
		final TrajectoryParams params = new TrajectoryParams();
		// The endpoint Transforms come from the engine's component pool and are both given to
		// TrajectoryGroup and added to the endpoint entities below, so the group and those
		// entities refer to the same objects.
		params.start = engine.createComponent(Transform.class);
		params.end = engine.createComponent(Transform.class);
		params.start.position.set(x - 250f, y , 0.0f);
		params.end.position.set(x - 50f, y, 0.0f);
		params.texture = GameAssets.getInstance().getTexture(TextureType.WEB);
		params.renderer = shapeRenderer;
		TrajectoryGroup group = new TrajectoryGroup().configure(params);
		gameStage.addActor(group);
		CallbackComponent callback = engine.createComponent(CallbackComponent.class);
		callback.actor = group;
		Entity entity1 = engine.createEntity();
		entity1.add(callback);
		Bounds bounds1 = engine.createComponent(Bounds.class);
		// The group's tracking entity sits at (x, y) with a Bounds, a Transform, a Stub and the
		// CallbackComponent.
		bounds1.bounds.x = x;
		bounds1.bounds.y = y;
		entity1.add(bounds1);
		Transform transform1 = engine.createComponent(Transform.class);
		transform1.position.x = x;
		transform1.position.y = y;
		entity1.add(transform1);
		Stub s = engine.createComponent(Stub.class);
		entity1.add(s); engine.addEntity(entity1);
		for(Transform p : new Transform[] {
						params.start, params.end
		}) {
			Entity entity2 = engine.createEntity();
			Bounds b = engine.createComponent(Bounds.class);
			MoveState state2 = engine.createComponent(MoveState.class);
			TimedAction playerState2 = engine.createComponent(TimedAction.class);
			state2.acceleration.set(0.0f, -2000f);
			b.bounds.x = p.position.x;
			b.bounds.y = p.position.y;
			b.bounds.width = 20f;
			b.bounds.height = 20f;
			entity2.add(p);
			entity2.add(b);
			entity2.add(state2);
			entity2.add(playerState2);
			engine.addEntity(entity2);
			// The endpoints are moved after being added to the engine, while their bounds keep the
			// first position: for x 1000 and y 200 the start goes from (750, 200) to (950, 300)
			// with velocity (-300, 300), and the end from (950, 200) to (950, 250) rising at 300.
			if(p == params.start) {
				p.position.x += 200.0f;
				p.position.y += 100.0f;
				state2.velocity.x = -300f;
				state2.velocity.y = 300.0f;
			} else {
				p.position.y += 50.0f;
				state2.velocity.y = 300.0f;
			}
			// Each endpoint's TimedAction callback is a ResetXTask holding that endpoint's own
			// MoveState.
			playerState2.callback = new ResetXTask(GameScreen.this, state2);
		}
	}

	/**
	 * Plays a TumbleEffect for a robot obstacle at its position; other obstacle types return at
	 * once. The entity must carry an EntityState and, for robots, a Transform and a ColoredSprite.
	 * The effect receives the robot's own player object, not a pooled copy, and AddComponentTask
	 * receives the new Placeholder entity that tracks it.
	 */
	final void spawnRobotEffect(final Entity entity) {
		EntityState ongoing = ComponentMapperCache.getInstance().getMapper(EntityState.class).
				get(entity);
		if(ongoing.obstacleType != ObstacleType.ROBOT) return;
		Entity entity1 = engine.createEntity();
		CallbackComponent callback = engine.createComponent(CallbackComponent.class);
		Placeholder placeholder = engine.createComponent(Placeholder.class);
		Transform position = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
		ColoredSprite coloredSprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(entity);
		TumbleParams params = new TumbleParams();
		params.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		params.sprite = coloredSprite.sprite;
		params.x = position.position.x;
		params.y = position.position.y;
		TumbleEffect actor = new TumbleEffect().play(params, new AddComponentTask(
				GameScreen.this, entity1));
		callback.actor = actor;
		gameStage.addActor(actor);
		entity1.add(placeholder); entity1.add(callback);
		engine.addEntity(entity1);
	}

	/**
	 * Disposes the batch given to the constructor, both stages, the shape renderer if present and
	 * every asset held by GameAssets, then clears the asset maps. Each value of AnimationType,
	 * AtlasType, TextureType, ParticleEffectType, SoundType and MusicTrack must have an entry,
	 * because the get results are used directly. hide also calls this.
	 */
	@SuppressWarnings("unused")
	@Override
	public final void dispose() {
		super.dispose();
		batch.dispose();
		gameStage.dispose();
		uiStage.dispose();
		if (shapeRenderer != null)
			shapeRenderer.dispose();
		GameAssets assets = GameAssets.getInstance();
		for(AnimationType type : AnimationType.values()) {
			assets.characters.get(type).loader.dispose();
		}
		for(AtlasType type : AtlasType.values()) {
			assets.atlases.get(type).dispose();
		}
		for(TextureType type : TextureType.values()) {
			assets.textures.get(type).dispose();
		}
		for(ParticleEffectType type : ParticleEffectType.values()) {
			assets.effects.get(type).dispose();
		}
		for(SoundType type : SoundType.values()) {
			Array<Sound> list = assets.sounds.get(type);
			for(Sound sound : list)
				sound.dispose();
		}
		for(MusicTrack type : MusicTrack.values()) {
			assets.music.get(type).dispose();
		}
		// The maps are emptied after their contents are disposed; the five fonts are disposed one
		// by one in between.
		assets.characters.clear();
		assets.atlases.clear();
		assets.textures.clear();
		Fonts fonts = assets.fonts;
		fonts.defaultFont.dispose();
		fonts.numberFont.dispose();
		fonts.textFont.dispose(); fonts.textFont2.dispose();
		fonts.endViewFont.dispose();
		assets.effects.clear();
		assets.sounds.clear();
		assets.music.clear();
	}

	/**
	 * Cleared by pause and hide, set again by resume; updateGame does nothing while it is false.
	 */
	private boolean active = true;
	/**
	 * Seconds spent with lives at zero in GAME_VIEW, reset each time FinishLevelTask is posted.
	 */
	private float elapsedTime = 0.0f;
	boolean mergeInProgress = false;
	long startTime = 0;
	/**
	 * Counts wins that lead to END_VIEW; it goes back to 0 on the second one.
	 */
	private int consecutiveWins = 0;

	@Override
	public final void hide() {
		super.hide();
		active = false;
		dispose();
	}

	@Override
	public final void pause() {
		super.pause();
		active = false;
		MusicPlayer.getInstance().pauseMusic();
	}

	@Override
	public final void render(float delta) {
		delta = Math.min(delta, 1.0f / 30.0f);
		switch(currentView) {
		// gameStage is not drawn in this view; after updateGame's drawing, the pause menu, when
		// visible, and the pause button are acted and drawn by hand with the shared batch.
		case GAME_VIEW:
			Gdx.gl.glClearColor(160 / 255f, 201 / 255f, 208 / 255f, 1.0f);
			updateGame(delta);
			pauseButton.setVisible(true);
			pauseMenu.act(delta);
			pauseButton.act(delta);
			batch.begin();
			if(pauseMenu.isVisible())
				pauseMenu.draw(batch, 1.0f);
			pauseButton.draw(batch, 1.0f);
			batch.end();
			break;
		case SUMMARY_VIEW:
			Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
			updateGame(delta);
			// The summary draws gameStage with its fresh background first, then uiStage on top.
			gameStage.act(delta);
			gameStage.draw();
			uiStage.act(delta);
			// Counts the displayed score up towards the reached one.
			if(gameHud.pulseFired) {
				gameHud.elapsed += delta;
				// Every 0.05 s the count grows by a tenth of the remaining gap, and by at least 1,
				// without passing finalScore. For example, 0 toward 250 goes to 25, then 47, then
				// 67.
				if(gameHud.elapsed >= 0.05f) {
					gameHud.elapsed = 0.0f;
					if(gameHud.shownScore < gameHud.finalScore) {
						gameHud.shownScore += Math.max(1, (gameHud.finalScore - gameHud.shownScore) / 10);
						gameHud.shownScore = Math.min(gameHud.finalScore, gameHud.shownScore);
					}
				}
				String text = "" + gameHud.shownScore;
				glyphs.setText(gameHud.leftLabel.getStyle().font, text);
				float width = glyphs.width;
				float height = glyphs.height;
				gameHud.leftLabel.setText(text);
				gameHud.leftLabel.setPosition(gameHud.viewWidth / 2f - width
						/ 2f + gameHud.rightLabelOffset.x, gameHud.viewHeight
						/ 2f - height + gameHud.rightLabelOffset.y);
			}
			// lightImage turns 10 degrees each time 0.1 s has built up, about 100 degrees a
			// second, with any overshoot dropped.
			gameHud.timer = delta + gameHud.timer;
			if(gameHud.timer >= 0.1f) {
				gameHud.timer = 0.0f;
				gameHud.lightImage.rotateBy(10f);
			}
			uiStage.draw();
			// Once finished, the figure regions are reset from a null rank and NEXT_VIEW opens
			// from SUMMARY_VIEW, which restarts at the first level with a rebuilt world.
			if(gameHud.finished) {
				gameHud.figureDrawable.setRegion(FigureRegions.INSTANCE.figureRegionByName(
						null));
				gameHud.overlayFigureDrawable.setRegion(FigureRegions.INSTANCE.figureRegionByName(
						null));
				switchView(ScreenView.NEXT_VIEW, ScreenView.SUMMARY_VIEW);
			}
			// Buttons are polled by checked state: toggle unchecks each so it fires once, and the
			// else-if chain handles at most one per frame. Retry slides the group 1500 right over
			// 0.25 s and then runs FinishAction, unless finished is already set.
			if(gameHud.retryButton.isChecked()) {
				gameHud.retryButton.toggle();
				FinishAction pend = new FinishAction(gameHud);
				if(!gameHud.finished) {
					SequenceAction action = sequence(moveBy(1500f, 0f, 
							0.25f), pend);
					gameHud.group.addAction(action);
				}
			} else if(gameHud.arcButton.isChecked()) {
				gameHud.arcButton.toggle();
				if(EscaptainGame.platform != null)
					EscaptainGame.platform.showAchievements();
			} else if(gameHud.hcButton.isChecked()) {
				gameHud.hcButton.toggle();
				if(EscaptainGame.platform != null)
					EscaptainGame.platform.showLeaderboard();
			} else if(gameHud.shareButton.isChecked()) {
				gameHud.shareButton.toggle();
				if(EscaptainGame.adService != null)
					EscaptainGame.adService.ensureLoggedIn();
			}
			// pauseButton is visible only in GAME_VIEW, which sets it back to visible each frame.
			pauseButton.setVisible(false);
			break;
		case START_VIEW: 
			Gdx.gl.glClearColor(160 / 255f, 201 / 255f, 208 / 255f, 1.0f);
			updateGame(delta);
			uiStage.act(delta);
			uiStage.draw();
			// Once ready, the spawn cursors are synced, the first level is chosen and NEXT_VIEW
			// opens from START_VIEW, which sets showPrevious.
			if(startMenu.ready) {
				syncCameraToSystems();
				GameState.getInstance().currentLevel = GameState.getInstance().levels.get(0);
				switchView(ScreenView.NEXT_VIEW, ScreenView.START_VIEW);
			}
			// The go button sends the logo up, three buttons down, sound and music left and share
			// right by 1000 over 0.5 s, with readyAction queued after the go button's slide.
			if(startMenu.goButton.isChecked()) {
				SoundPlayer.getInstance().playRandomSound(SoundType.CLICK);
				startMenu.goButton.toggle();
				startMenu.logoImage.addAction(moveBy(0.0f, 1000f, 0.5f, Interpolation.circle));
				startMenu.goButton.addAction(sequence(moveBy(0.0f, -1000f, 0.5f, Interpolation.circle),
						startMenu.readyAction));
				startMenu.arcButton.addAction(moveBy(0.0f, -1000f, 0.5f, Interpolation.circle));
				startMenu.hcButton.addAction(moveBy(0.0f, -1000f, 0.5f, Interpolation.circle));
				startMenu.soundButton.addAction(moveBy(-1000f, 0.0f, 0.5f, Interpolation.circle));
				startMenu.musicButton.addAction(moveBy(-1000f, 0.0f, 0.5f, Interpolation.circle));
				startMenu.shareButton.addAction(moveBy(1000f, 0.0f, 0.5f, Interpolation.circle));
			} else if(startMenu.arcButton.isChecked()) {
				SoundPlayer.getInstance().playRandomSound(SoundType.CLICK);
				startMenu.arcButton.toggle();
				if(EscaptainGame.platform != null)
					EscaptainGame.platform.showAchievements();
			} else if(startMenu.hcButton.isChecked()) {
				SoundPlayer.getInstance().playRandomSound(SoundType.CLICK);
				startMenu.hcButton.toggle();
				if(EscaptainGame.platform != null)
					EscaptainGame.platform.showLeaderboard();
			} else if(startMenu.shareButton.isChecked()) {
				SoundPlayer.getInstance().playRandomSound(SoundType.CLICK);
				startMenu.shareButton.toggle();
				if(EscaptainGame.adService != null)
					EscaptainGame.adService.ensureLoggedIn();
			}
			// A checked sound or music button means off; the flags follow the buttons each frame,
			// and each change runs once because the second condition tests the current flag. Music
			// restarts with the menu track when unchecked and stops when checked.
			if(!startMenu.soundButton.isChecked() && !SoundPlayer.enabled) {
				SoundPlayer.enabled = true;
			}
			if(startMenu.soundButton.isChecked() && SoundPlayer.enabled) {
				SoundPlayer.enabled = false;
			}
			if(!startMenu.musicButton.isChecked() && !MusicPlayer.enabled) {
				MusicPlayer.enabled = true;
				MusicPlayer.getInstance().playMusic(MusicTrack.MENU, 1.0f);
			}
			if(startMenu.musicButton.isChecked() && MusicPlayer.enabled) {
				MusicPlayer.getInstance().stopMusic();
				MusicPlayer.enabled = false;
			}
			pauseButton.setVisible(false);
			break;
		case NEXT_VIEW:
			Gdx.gl.glClearColor(160 / 255f, 201 / 255f, 208 / 255f, 1.0f);
			updateGame(delta);
			uiStage.act(delta);
			// Same 10-degrees-per-0.1 s rotation as the summary's light.
			nextPanel.timer = delta + nextPanel.timer;
			if(nextPanel.timer >= 0.1f) {
				nextPanel.timer = 0.0f;
				nextPanel.lightImage.rotateBy(10f);
			}
			uiStage.draw();
			// showPrevious picks the first level; otherwise the level advances by one unless it is
			// already the last, so index 3 of 10 goes to 4 while index 9 stays. The background
			// turns a page and GAME_VIEW starts without rebuilding the world.
			if(nextPanel.transitionDone) {
				syncCameraToSystems();
				if(nextPanel.showPrevious)
					GameState.getInstance().currentLevel = GameState.getInstance().levels.get(0);
				else {
					int index = GameState.getInstance().currentLevel.levelIndex;
					if(index < GameState.getInstance().levels.size - 1)
						GameState.getInstance().currentLevel = GameState.getInstance().levels.get(index+1);
				}
				backgroundSlides.nextPage();
				switchView(ScreenView.GAME_VIEW, ScreenView.NEXT_VIEW);
			}
			// Continue slides the panel 1000 right over 0.5 s with SwingIn(1.2) and then runs
			// PanelDoneAction; a click after transitionDone is set only unchecks the button.
			if(nextPanel.continueButton.isChecked()) {
				SoundPlayer.getInstance().playRandomSound(SoundType.CLICK);
				nextPanel.continueButton.toggle();
				PanelDoneAction done = new PanelDoneAction(nextPanel);
				if(!nextPanel.transitionDone) {
					SequenceAction action = sequence(moveBy(1000f, 0f, 
							0.5f, new Interpolation.SwingIn(1.2f)), done);
					nextPanel.panel.addAction(action);
				}
			}
			pauseButton.setVisible(false);
			break;
		case END_VIEW:
			Gdx.gl.glClearColor(160 / 255f, 201 / 255f, 208 / 255f, 1.0f);
			updateGame(delta);
			uiStage.act(delta);
			// The end panel's own timing is advanced between acting and drawing uiStage.
			endPanel.advanceTick(delta);
			uiStage.draw();
			// Once finished, the next level is chosen unless the current one is the last, the
			// background turns a page and GAME_VIEW starts with the running world.
			if(endPanel.finished) {
				syncCameraToSystems();
				int index = GameState.getInstance().currentLevel.levelIndex;
				if(index < GameState.getInstance().levels.size - 1)
					GameState.getInstance().currentLevel = GameState.getInstance().levels.get(index+1);
				backgroundSlides.nextPage();
				switchView(ScreenView.GAME_VIEW, ScreenView.END_VIEW);
			}
			// Continue only starts the panel's slide-out; the view changes on a later frame, once
			// finished is set.
			if(endPanel.continueButton.isChecked()) {
				SoundPlayer.getInstance().playRandomSound(SoundType.CLICK);
				endPanel.continueButton.toggle();
				endPanel.slideOut();
			}
			pauseButton.setVisible(false);
			break;
		}
	}

	@Override
	public final void resume() {
		super.resume();
		active = true;
		if(currentView == ScreenView.GAME_VIEW) {
			pauseMenu.setVisible(true);
			pauseMenu.setTouchable(Touchable.enabled);
		}
		MusicPlayer.getInstance().resumeMusic();
	}

	@Override
	public final void show() {
		super.show();
	}

	/**
	 * Added to gameStage by the constructor but drawn by hand in GAME_VIEW.
	 */
	private CornerButton pauseButton;

	/**
	 * Package-visible; its visibility decides whether updateGame steps the engine or only redraws.
	 */
	ActionMenu pauseMenu;

	/**
	 * Replaced by each createBackground, so nextPage always reaches the latest SlideShow.
	 */
	SlideShow backgroundSlides;

	/**
	 * Counts colour hints shown per BallColor for addColorHint's limit of three.
	 */
	private HashMap<BallColor, Integer> countByColor = new HashMap<BallColor, Integer>();

	/**
	 * A BackKeyProcessor bound to this screen; switchView puts it first in the multiplexer for
	 * every view.
	 */
	private InputProcessor inputHandler = new BackKeyProcessor(GameScreen.this);

	/** Measures the summary's score labels. */
	private final GlyphLayout glyphs = new GlyphLayout();

}
