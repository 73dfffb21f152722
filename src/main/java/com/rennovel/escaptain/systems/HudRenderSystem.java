/*
 * Draws the heads-up layer each frame: outlines of flagged entities' bounds, a white area under a
 * spline through path entities' points, black bars that slide in while the game runs, rank icons
 * with rescue, special and bonus counters, and a star particle effect. Flag entities are gathered
 * into boundsList by processEntity during super.update and cleared at the end of update, so the
 * list holds only the current frame. update writes GameState's timer from the sliding bar offset
 * and reads it back to shift the icons and text vertically. The rank icons follow the current rank
 * only when refreshIcons is called, since update never calls it.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.AtlasType;
import com.rennovel.escaptain.FigureRegions;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.ParticleEffectType;
import com.rennovel.escaptain.Rank;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.IntStringCache;
import com.rennovel.escaptain.cache.Vector2ArrayCache;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.Flag;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Transform;

import java.util.Arrays;
import java.util.Comparator;

public class HudRenderSystem extends IteratingSystem {
	/**
	 * These are the PlayerAnimation entities, whose count and spread drive the view rectangle's
	 * size and smoothed center.
	 */
	private ImmutableArray playerEntities;
	/**
	 * These are the PathComponent entities, and each one supplies one spline control point.
	 */
	private ImmutableArray pointEntities;

	private Vector2 splinePointA = new Vector2();
	private Vector2 splinePointB = new Vector2();
	private Vector2 targetSize = new Vector2();
	public Vector2 currentSize = new Vector2();
	private Vector2 smoothCenter = new Vector2();
	
	/**
	 * Reusable control points, indexed in step with pointEntities. The pool starts with 50 and
	 * grows whenever an index is missing.
	 */
	private Array pointPool = new Array();

	/**
	 * At this scale a 100-pixel-tall region is drawn 35 pixels tall.
	 */
	private float iconScale = 0.35f;
	
	private ParticleEffect starEffect;
	
	private Array boundsList;
	/**
	 * Scratch list that is refilled with player entities each frame and cleared right after use.
	 */
	private Array sortedEntities;

	private Comparator zComparator;
	private Comparator xComparator;

	private OrthographicCamera camera;
	private SpriteBatch hudBatch;
	private SpriteBatch effectBatch;
	private ShapeRenderer shapes;
	private Rectangle viewRect;
	private GlyphLayout glyphs = new GlyphLayout();
	/**
	 * One tenth of the viewport height, so a 600-pixel viewport gives bars that grow to 60 pixels.
	 */
	private float maxOffset;
	public float offset;
	private CatmullRomSpline spline;
	private TextureRegion specialIcon;
	private TextureRegion rescueIcon;
	private Rank lastRank;
	private TextureRegion leftIcon;
	private TextureRegion rightIcon;

	@SuppressWarnings("unchecked")
	public HudRenderSystem(OrthographicCamera camera, SpriteBatch hudBatch,
			SpriteBatch effectBatch, ShapeRenderer shapes) {
		super(Family.getFor(Flag.class));

		starEffect = new ParticleEffect(
				(ParticleEffect) GameAssets.getInstance().effects.get(ParticleEffectType.STAR));
		// Places the effect a quarter viewport left of the camera's x and 30 pixels below the top
		// edge.
		starEffect.setPosition(camera.position.x - camera.viewportWidth / 4 + 30, camera.viewportHeight - 30);

		for (int i = 0; i < 50; i++) {
			pointPool.add(new Vector2());
		}

		boundsList = new Array();
		sortedEntities = new Array();

		zComparator = new ZComparator(this);
		xComparator = new XComparator(this);

		this.camera = camera;
		this.hudBatch = hudBatch;
		this.effectBatch = effectBatch;
		this.shapes = shapes;
		viewRect = new Rectangle(camera.viewportWidth / 4, 0,
				camera.viewportWidth / 4, camera.viewportHeight);
		// The starting box is a quarter viewport wide and half a viewport tall, and the smoothed
		// center starts in the middle of that box.
		targetSize.x = currentSize.x = camera.viewportWidth / 4;
		targetSize.y = currentSize.y = camera.viewportHeight / 2;
		smoothCenter.x = currentSize.x / 2;
		smoothCenter.y = currentSize.y / 2;
		maxOffset = camera.viewportHeight / 10;
		offset = 0;
		spline = new CatmullRomSpline();
		specialIcon = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("special");
		rescueIcon = GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("rescue");
		GameAssets.getInstance().getAtlas(AtlasType.FIGURES).findRegion("current");
		lastRank = null;
		// Icons start from a null rank, which matches lastRank being null.
		leftIcon = FigureRegions.INSTANCE.figureRegionByName(null);
		rightIcon = FigureRegions.INSTANCE.figureRegion(null);
	}

	/**
	 * Reloads both rank icons only when GameState reports a rank that differs by reference from
	 * the last one seen, so calling this every frame costs only a comparison.
	 */
	public final void refreshIcons() {
		boolean figureChanged = false;
		Rank newRank = GameState.getInstance().currentRank();
		
		if (lastRank != newRank) {
			figureChanged = true;
			lastRank = newRank;
		}
	
		if (figureChanged) {
			leftIcon = FigureRegions.INSTANCE.figureRegionByName(lastRank);
			rightIcon = FigureRegions.INSTANCE.figureRegion(lastRank);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		playerEntities = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
		pointEntities = engine.getEntitiesFor(Family.getFor(PathComponent.class));
	}

	/**
	 * Only collects the entity, because the drawing happens later in update once the whole list
	 * has been sorted.
	 */
	@Override
	public void processEntity(Entity entity, float deltaTime) {
		boundsList.add(entity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(float deltaTime) {
		// Runs processEntity for every Flag entity, which fills boundsList before it is sorted and
		// outlined.
		super.update(deltaTime);
		ComponentMapperCache mappers = ComponentMapperCache.getInstance();
	
		starEffect.update(deltaTime);
		
		// Descending z order means the outlines of higher-z entities are drawn first.
		boundsList.sort(zComparator);
		ComponentMapperCache localMappers = ComponentMapperCache.getInstance();
		int entitiesSize = playerEntities.size();
		if (entitiesSize != 0) {
			int arraySize = playerEntities.size();
			for (int i = 0; i < arraySize; i++) {
				sortedEntities.add(playerEntities.get(i));
			}
			// With descending x order, first() is the rightmost player and peek() the leftmost, so
			// x2 and y2 give the midpoint between them.
			sortedEntities.sort(xComparator);
			float x1 = localMappers.getMapper(Transform.class)
					.get((Entity) sortedEntities.first()).position.x;
			float x2 = (localMappers.getMapper(Transform.class)
					.get((Entity) sortedEntities.peek()).position.x + x1) / 2;
	
			float y1 = localMappers.getMapper(Transform.class)
					.get((Entity) sortedEntities.first()).position.y;
			float y2 = (localMappers.getMapper(Transform.class)
					.get((Entity) sortedEntities.peek()).position.y + y1) / 2;
	
			// Exponential easing: at 60 frames per second the center closes about 35 percent of
			// the remaining gap each frame (21/60) on x, and about a third of it on y.
			smoothCenter.x += (x2 - smoothCenter.x) * deltaTime * 21;
			smoothCenter.y += (y2 - smoothCenter.y) * deltaTime * 20;
			// The width target is the player count times a seventh of the viewport, clamped
			// between three quarters of the viewport and its full width. For example, with a
			// 700-pixel viewport and 3 players, 3 × 100 = 300 is raised to 525.
			targetSize.x = Math
					.max(camera.viewportWidth * 3 / 4, Math
							.min(camera.viewportWidth,
									entitiesSize * (camera.viewportWidth / 7)));
			// Capped at the viewport height, so 3 players give a target of 450.
			targetSize.y = Math.min(camera.viewportHeight, entitiesSize * 150);
			// The width eases toward its target at twice deltaTime per frame, while the height is
			// pinned to the full viewport.
			currentSize.x += (targetSize.x - currentSize.x) * deltaTime * 2;
			currentSize.y = camera.viewportHeight;
	
			// The view rectangle's lower-left corner is the lower-left corner of the camera's
			// visible area.
			viewRect.x = camera.position.x - camera.viewportWidth / 2;
			viewRect.y = camera.position.y - camera.viewportHeight / 2;
			viewRect.width = Math.min(currentSize.x, camera.viewportWidth);
			viewRect.height = Math.min(currentSize.y, camera.viewportHeight);
			// The bar offset eases toward maxOffset and is clamped so a large deltaTime cannot
			// overshoot it. With maxOffset 60 and deltaTime 1/60, the first frame adds 2.
			offset += (maxOffset - offset) * deltaTime * 2;
			offset = Math.min(offset, maxOffset);
			// The timer falls from maxOffset to zero as the bars grow, and the HUD adds it to
			// every y, so the icons and text slide down into place from above.
			GameState.getInstance().timer = maxOffset - offset;
			sortedEntities.clear();
	
		} else {
			viewRect.x = camera.position.x - camera.viewportWidth / 2;
			viewRect.y = camera.position.y - camera.viewportHeight / 2;
			// Without players the width shrinks by 600 pixels per second, and the width written to
			// viewRect is floored at zero.
			currentSize.x += -600 * deltaTime;
			viewRect.width = Math.max(0,
					Math.min(currentSize.x, camera.viewportWidth));
			viewRect.height = Math.min(currentSize.y, camera.viewportHeight);
		}
	
		// Blending stays enabled for all the drawing below and is switched off at the very end of
		// update.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapes.setProjectionMatrix(camera.combined);
		shapes.begin(ShapeType.Line);
		shapes.setColor(Color.BLACK);
	
		// Entities without Bounds are skipped.
		for (Entity e : (Iterable<Entity>) boundsList) {
			Bounds b = mappers.getMapper(Bounds.class).get(e);
			if (b != null) {
				shapes.rect(b.bounds.x, b.bounds.y, b.bounds.width,
						b.bounds.height);
			}
		}
	
		shapes.end();
	
		ComponentMapperCache mappers2 = ComponentMapperCache.getInstance();
		int size2 = pointEntities.size();
		// Fills one control point per path entity, reusing pool slot i.
		for (int i = 0; i < size2; i++) {
			PathComponent pc = mappers2.getMapper(PathComponent.class).get(
					(Entity) pointEntities.get(i));
			Bounds bounds = mappers2.getMapper(Bounds.class).get(
					(Entity) pointEntities.get(i));
			
			Vector2 p;
			
			// Past the pool's end a new point is created and appended. Because i grows by one per
			// step, the append lands exactly at index i.
			try {
				p = (Vector2)pointPool.get(i);
			} catch (IndexOutOfBoundsException e) {
				p = new Vector2();
				pointPool.add(p);
			}
			
			// SLOOPUP takes the bounds' bottom-left corner, while SLOOPDOWN and NONE take the
			// top-left corner. Any other direction leaves the reused point as it was.
			switch (pc.direction) {
			case SLOOPUP:
				p.set(bounds.bounds.x, bounds.bounds.y);
				break;
			case SLOOPDOWN:
				p.set(bounds.bounds.x, bounds.bounds.y + bounds.bounds.height);
				break;
			case NONE:
				p.set(bounds.bounds.x, bounds.bounds.y + bounds.bounds.height);
				break;
			}
		}
	
		// The spline is built only when there are at least five path entities.
		if (pointPool.size >= 5 && pointEntities.size() >= 5) {
			// Write the area below the spline into the depth buffer only,
			// then fill white where the depth matches.
			Gdx.gl.glClearDepthf(1f);
			Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
	
			Gdx.gl.glDepthFunc(GL20.GL_LESS);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthMask(true);
	
			// Color writes are off, so this pass changes only the depth buffer.
			Gdx.gl.glColorMask(false, false, false, false);
	
			shapes.begin(ShapeType.Filled);
			shapes.setColor(0, 0, 0, 0);

			// Copies the filled points from the front of the pool into a cached array and sorts
			// them by x, so the spline runs left to right whatever the entity order.
			Vector2[] bottomLeft = Vector2ArrayCache.getInstance().get(pointEntities.size());
			System.arraycopy(pointPool.items, 0, bottomLeft, 0, bottomLeft.length);
			Arrays.sort(bottomLeft, (a, b) -> Float.compare(a.x, b.x));
	
			// Passing false makes the curve open rather than closed.
			spline.set(bottomLeft, false);
		
			float lastX = -Float.MAX_VALUE;
			// Samples the curve in steps of 0.01, turning each segment into two triangles that
			// form a quad down to the bottom edge of the view. A segment is skipped when it runs
			// backward in x or starts left of the last accepted x, so the quads do not overlap.
			for (float i = 0; i < 1;) {
				splinePointA = (Vector2) spline.valueAt(splinePointA, i);
				i += 0.01f;
				splinePointB = (Vector2) spline.valueAt(splinePointB, i);
				if (splinePointA.x > splinePointB.x || splinePointA.x < lastX) {
					continue;
				}
				lastX = splinePointA.x;
				// No quad is added once the parameter has reached 1.
				if (i < 1) {
					shapes.triangle(splinePointA.x, splinePointA.y,
							splinePointB.x, splinePointB.y, splinePointA.x,
							camera.position.y - camera.viewportHeight / 2);
					shapes.triangle(splinePointB.x, splinePointB.y,
							splinePointA.x, camera.position.y
									- camera.viewportHeight / 2, splinePointB.x,
							camera.position.y - camera.viewportHeight / 2);
				}
			}
	
			shapes.end();
			// Color writes must be restored before the white pass, or it would leave nothing
			// visible.
			Gdx.gl.glColorMask(true, true, true, true);
			Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
	
			shapes.begin(ShapeType.Filled);
			shapes.setColor(Color.WHITE);
			shapes.rect(camera.position.x - camera.viewportWidth / 2,
					camera.position.y - camera.viewportHeight / 2,
					camera.viewportWidth, camera.viewportHeight);
			shapes.end();
	
			// Depth testing is switched off so the outline, bars and HUD below ignore the depth
			// buffer.
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			
			shapes.begin(ShapeType.Line);
			shapes.setColor(Color.BLACK);
			lastX = -Float.MAX_VALUE;
			// Uses the same sampling as the fill, but the outline stops at the first backward
			// segment instead of skipping it.
			for (float i = 0; i < 1;) {
				splinePointA = (Vector2) spline.valueAt(splinePointA, i);
				i += 0.01f;
				splinePointB = (Vector2) spline.valueAt(splinePointB, i);
				if (splinePointA.x > splinePointB.x || splinePointA.x < lastX) {
					break;
				}
				lastX = splinePointA.x;
				if (i < 1) {
					shapes.line(splinePointA, splinePointB);

					// Each segment is drawn three times, shifted up by 0.5 and then 1 pixel, to
					// thicken the line.
					for (int j = 0; j < 2; j++) {
						splinePointA.y += 0.5f;
						splinePointB.y += 0.5f;
						shapes.line(splinePointA, splinePointB);
					}
				}
			}
			shapes.end();
		}
	
		// The bars and counters appear only while the game is running, but the star effect below
		// is drawn either way.
		if (GameState.getInstance().running) {
			shapes.begin(ShapeType.Filled);
			shapes.setColor(Color.BLACK);
			// Draws bars of height offset along the bottom and top of the view.
			shapes.rect(viewRect.x, viewRect.y, camera.viewportWidth, offset);
			shapes.rect(viewRect.x, viewRect.y + camera.viewportHeight - offset,
					camera.viewportWidth, offset);
			shapes.end();
	
			BitmapFont hudBFont = GameAssets.getInstance().fonts.numberFont;
			int rescued = GameState.getInstance().rescuedCount;
			int rescueTarget = GameState.getInstance().currentLevel.prisonerCount;
			int special = GameState.getInstance().normalCount
					+ GameState.getInstance().superCount;
			int specialTarget = GameState.getInstance().currentLevel.specialCount;
			int bonus = GameState.getInstance().bonusScore;
	
			hudBatch.begin();
			hudBatch.draw(
					leftIcon,
					camera.position.x - 0.25f * camera.viewportWidth,
					camera.position.y + camera.viewportHeight / 2 - leftIcon.getRegionHeight()
							* iconScale - 10
							+ GameState.getInstance().timer,
					leftIcon.getRegionWidth() * iconScale,
					leftIcon.getRegionHeight() * iconScale);
			
			// The right icon appears only once a rank has been seen. It is drawn at its region's
			// own size, to the left of the left icon's x.
			if (lastRank != null) {	
				hudBatch.draw(
						rightIcon,
						camera.position.x - 0.25f * camera.viewportWidth
								- leftIcon.getRegionWidth() * iconScale
								- rightIcon.getRegionWidth() / 2,
						camera.position.y + camera.viewportHeight / 2 - leftIcon.getRegionHeight() / 2
								* iconScale - rightIcon.getRegionHeight() / 2
								- 10 + GameState.getInstance().timer);
			}
			// A counter shows red while it is below its target and white once the target is met.
			if (special < specialTarget) {
				hudBFont.setColor(Color.RED);
			} else {
				hudBFont.setColor(Color.WHITE);
			}
			// The special icon and count are shown only for levels that have a special target.
			if (specialTarget > 0) {
				hudBatch.draw(
						specialIcon,
						camera.position.x - specialIcon.getRegionWidth() / 2,
						camera.position.y + camera.viewportHeight / 2
								- 60 + GameState.getInstance().timer);
				hudBFont.draw(hudBatch, special + "/" + specialTarget, camera.position.x
						+ specialIcon.getRegionWidth() / 2 + 20, camera.position.y
						+ camera.viewportHeight / 2 - 8
						+ GameState.getInstance().timer);
			}
			// The bonus score is always white and sits 15 pixels right of the scaled left icon.
			hudBFont.setColor(Color.WHITE);
			hudBFont.draw(hudBatch, IntStringCache.getInstance().get(bonus),
					camera.position.x - 0.25f * camera.viewportWidth
							+ leftIcon.getRegionWidth() * iconScale + 15, camera.position.y
							+ camera.viewportHeight / 2 - 8
							+ GameState.getInstance().timer);
			if (rescued < rescueTarget) {
				hudBFont.setColor(Color.RED);
			} else {
				hudBFont.setColor(Color.WHITE);
			}
			// Measures the rescued number so that it ends a quarter viewport right of the camera's
			// x. The icon is placed just left of it, and the "/" and the target follow after it.
			glyphs.setText(hudBFont, IntStringCache.getInstance().get(rescued));
			float width = glyphs.width;
			float rescuedLeft = camera.position.x + camera.viewportWidth / 4 - width;
			hudBatch.draw(rescueIcon, rescuedLeft - rescueIcon.getRegionWidth(),
					camera.position.y + camera.viewportHeight / 2 - 60
							+ GameState.getInstance().timer);
			hudBFont.draw(hudBatch, IntStringCache.getInstance().get(rescued), rescuedLeft, camera.position.y + camera.viewportHeight
					/ 2 - 8 + GameState.getInstance().timer);
			hudBFont.draw(hudBatch, "/", rescuedLeft + width - 5, camera.position.y + camera.viewportHeight / 2 - 8 + GameState.getInstance().timer);
			hudBFont.draw(hudBatch, IntStringCache.getInstance().get(rescueTarget), rescuedLeft + width + 20, camera.position.y
					+ camera.viewportHeight / 2 - 8 + GameState.getInstance().timer);
			hudBatch.end();
		}
	
		// The star effect is drawn every frame with its own batch.
		effectBatch.begin();
		starEffect.draw(effectBatch);
		effectBatch.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		// Empties the collected Flag entities so the next update starts from nothing.
		boundsList.clear();
	}
}
