/*
 * Moves the camera every frame, following a leader by easing toward a point ahead of it. This
 * follow only ever pulls the camera forward, so the camera never scrolls back. If player entities
 * exist but none has its leader flag set, the camera stays where it is.
 */
package com.rennovel.escaptain.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Transform;

/**
 * Moves the camera towards the first player entity whose leader flag is set,
 * or forward at a constant speed when there are no player entities.
 */
public final class CameraSystem extends EntitySystem {

	private ImmutableArray<Entity> cameraTargets;
	private boolean following = false;
	private OrthographicCamera camera;
	private Vector2 cameraVelocity = new Vector2();
	private Vector2 cameraFocus = new Vector2();
	/**
	 * The camera aims at target x plus half the viewport width minus this offset; with an 800-wide
	 * viewport and offset 300, that is target x + 100.
	 */
	private float followOffset;

	public CameraSystem(OrthographicCamera camera) {
		this.camera = camera;
		cameraFocus.set(camera.position.x, camera.position.y);
		
		// different follow offsets depending on the screen width
		if(Gdx.graphics.getWidth()>320){
			followOffset = 300.0f;
		} else {
			followOffset = 200.0f;
		}
	}

	public final void addedToEngine(Engine engine) {
		super.addedToEngine(engine);

		cameraTargets = engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));
	}

	/**
	 * Always returning true keeps update running even after setProcessing(false).
	 */
	public final boolean checkProcessing() {
		return true;
	}

	@Override
	public final void update(float deltaTime) {
		following = false;

		for (int i = 0, s = cameraTargets.size(); i < s; ++i) {
			final Entity e = cameraTargets.get(i);

			final ComponentMapperCache mc = ComponentMapperCache.getInstance();

			final PlayerAnimation state = mc.getMapper(PlayerAnimation.class).get(e);

			if (state.leader) {
				following = true;
			} else {
				following = false;
			}
			if (following) {
				following = false;
				final Transform t = mc.getMapper(Transform.class).get(e);

				// Only a goal ahead of the camera moves it, so the view never pans backwards when
				// the leader slows down.
				if (t.position.x + (camera.viewportWidth / 2.0f - followOffset) > camera.position.x) {
					
					// lerp towards the target position
					float tx = t.position.x + (camera.viewportWidth / 2.0f - followOffset);
					float ty = t.position.y;
					
					// Each frame closes a deltaTime*10 share of the x gap and a deltaTime*2 share
					// of the y gap, which at 60 fps is about 17% and 3%.
					camera.position.x += (tx - camera.position.x) * deltaTime * 10.0f;
					camera.position.y += (ty - camera.position.y) * deltaTime * 2.0f;
					
				}
				
				// Only the first leader found is followed.
				break;
			}
		}

		// camera automatically moves forward when there are no targets
		if (cameraTargets.size() == 0) {
			cameraVelocity.set(200, 0);
			camera.position.x += cameraVelocity.x * deltaTime;
		}
	}

}
