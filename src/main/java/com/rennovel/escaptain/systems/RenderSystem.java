/*
 * Draws every entity that has both Transform and Hidden, ordered by z. During super.update,
 * processEntity only collects the matching entities. update then sorts them in descending z, so
 * higher z is drawn first and lower z ends up on top. For each entity it draws the ColoredSprite
 * skeleton, if present and visible, and then the TextureComponent region through the SpriteBatch.
 * Finally it clears the list.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.TextureComponent;
import com.rennovel.escaptain.component.Transform;

import java.util.Comparator;

public class RenderSystem extends IteratingSystem {
	/**
	 * Holds only the current frame's entities, because update clears it after drawing.
	 */
	private Array<Entity> sortedEntities = new Array<Entity>();
	private SpriteBatch batch;
	OrthographicCamera camera;
	public RenderSystem(SpriteBatch pbatch, OrthographicCamera pcamera) {
        super(Family.getFor(Transform.class, Hidden.class));
        this.batch = pbatch;
        this.camera = pcamera;
	}

	private Comparator<Entity> zComparator = new ZOrderComparator(this);
	
	@Override
	public void processEntity(Entity entity, float deltaTime) {
		sortedEntities.add(entity);
	}

	public void update (float deltaTime) {
		// Must come first, because super.update calls processEntity for each matching entity, and
		// that fills sortedEntities.
		super.update(deltaTime);
		final ComponentMapperCache componentMapperCache = ComponentMapperCache.getInstance();
		sortedEntities.sort(zComparator);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (final Entity entity: sortedEntities) {
			final ColoredSprite coloredSprite = componentMapperCache.getMapper(ColoredSprite.class).get(entity);			
			if (coloredSprite != null && coloredSprite.visible) {
				// Alpha and tint go on the drawable only for this one draw, then return to 1 and
				// white, because a drawable can be shared by several entities (VehicleSystem gives
				// passengers the player's drawable).
				coloredSprite.drawable.alpha = coloredSprite.alpha;
				coloredSprite.drawable.tint.set(coloredSprite.tint);
				coloredSprite.drawable.draw(coloredSprite.sprite);
				coloredSprite.drawable.alpha = 1f;
				coloredSprite.drawable.tint.set(Color.WHITE);
			}
			final TextureComponent textureComponent = componentMapperCache.getMapper(TextureComponent.class).get(entity);
			final Transform transform = componentMapperCache.getMapper(Transform.class).get(entity);
			if (textureComponent != null) { 
				final TextureRegion region = textureComponent.region;
				// The origin is half the region's size, so scale and textureRotation pivot on the
				// region's centre while position is the lower-left corner. Example: a 64x32 region
				// turns about (32, 16).
				final float halfWidth = region.getRegionWidth()  / 2f;
				final float halfHeight = region.getRegionHeight() / 2f;
				batch.draw(region, transform.position.x, transform.position.y, 
					   halfWidth, halfHeight,
					   region.getRegionWidth(), region.getRegionHeight(),
					   transform.scale.x, transform.scale.y, transform.textureRotation);
			}			
		}
		batch.end();
		// Without this, entities collected in earlier frames would pile up and be drawn again.
		sortedEntities.clear();
	}
}
