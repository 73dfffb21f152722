/*
 * Draws a swaying textured arc between a start and an end transform. configure creates five
 * invisible control actors, each looping a small sway, plus one ArcMesh per actor. Each act
 * rebuilds the mesh triangles as a fan from the start point through consecutive control points.
 * draw fills those triangles with the texture, then switches from the batch to the ShapeRenderer
 * to stroke a black polyline from start through the controls to end. configure must run before act
 * or draw.
 */
package com.rennovel.escaptain.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.component.EntityActor;
import com.rennovel.escaptain.component.Transform;

public final class TrajectoryGroup extends Group implements EntityActor {
	private ShapeRenderer shapeRenderer;
	
	private Transform start;
	private Transform end;
	
	private Array<Actor> actors;
	private Array<ArcMesh> segments;
	
	public TrajectoryGroup() {
		super();
	}

	public final TrajectoryGroup configure(final TrajectoryParams params) {
		this.start = params.start;
		this.end = params.end;
		this.shapeRenderer = params.renderer;
		
		if (actors == null) actors = new Array<Actor>();
		if (segments == null) segments = new Array<ArcMesh>();
		
		// Control points sit at fixed heights above the higher endpoint and at x = dx*i/6 for i
		// from 1 to 5, e.g. a dx of 600 puts them at 100, 200 up to 500.
		float[] heightRatios = new float[]{50, 80, 90, 80, 50};
		float[] xRatios = new float[]{0, 0.2f, 0.35f, 0.5f, 0.65f, 0.8f, 1};
		float[] yRatios = new float[]{0, 0.5f, 0.7f, 0.9f, 0.7f, 0.5f, 0};
		
		int actorCount = heightRatios.length;
		
		for (int i=1; i<=actorCount; i++) {
			Actor actor = new Actor();
			actor.setPosition((end.position.x - start.position.x) * (1.0f / (actorCount + 1)) * i, heightRatios[i-1]);
			addActor(actor);
			
			// The targets are captured now; once the position is reset to (0, 0) below, the first
			// step eases each point out to its slot in 0.4 s, then it sways 20 left or right and
			// 20 up in a 0.8 s loop.
			actor.addAction(sequence(moveTo(actor.getX(), actor.getY(), 0.4f, Interpolation.pow2Out),
										forever(sequence(moveTo(actor.getX() - 20, actor.getY() + 20, 0.2f), moveTo(actor.getX(), actor.getY(), 0.2f), moveTo(actor.getX() + 20, actor.getY() + 20, 0.2f),
															moveTo(actor.getX(), actor.getY(), 0.2f)))));
			
			actor.setPosition(0, 0);
			actors.add(actor);
		
			ArcMesh line = new ArcMesh(params.texture);
			
			// texture coordinates of the first three corners
			line.vertices[3] = xRatios[0];line.vertices[4] = yRatios[0];
			// Corners 1 and 2 take the i-th and next ratio pairs, so each segment samples its own
			// wedge of the texture from its (0, 0) corner.
			line.vertices[8] = xRatios[i];line.vertices[9] = yRatios[i];
			line.vertices[13] = xRatios[i+1];line.vertices[14] = yRatios[i+1];
			line.vertices[15] = xRatios[i+1];line.vertices[16] = yRatios[i+1];
			
			segments.add(line);
		}
		
		setTransform(false);
		
		return this;
	}
	
	@Override
	public final void finish() {
		clear();
		actors.clear();
		segments.clear();
		
		start = null;
		end = null;
		
		remove();
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		
		// Control offsets are relative to the start's x and to the higher endpoint's y.
		float curveY = Math.max(start.position.y, end.position.y);
		int actorCount = actors.size;
		
		// Builds a triangle fan from the start point: segment i spans control points i and i+1,
		// and the last segment spans the final control point and the end.
		for (int i=0; i<actorCount-1; i++) {
			segments.get(i).setCorners(
					start.position.x,
					start.position.y,
					start.position.x + actors.get(i).getX(),
					curveY + actors.get(i).getY(),
					start.position.x + actors.get(i+1).getX(),
					curveY + actors.get(i+1).getY());
		}
		
		segments.peek().setCorners(
				start.position.x,
				start.position.y,
				start.position.x + actors.peek().getX(),
				curveY + actors.peek().getY(),
				end.position.x,
				end.position.y);
	}

	@Override
	public final void draw (Batch batch, float parentAlpha) {
		for (int i=0, n=segments.size; i<n; i++) {
    		ArcMesh line = segments.get(i);
    		batch.draw(line.texture,
    					line.vertices,
    					0,
    					20);
    	}
		
		// The batch must end before ShapeRenderer draws and begin again afterwards, since the
		// caller keeps drawing with it.
		batch.end();
		
		shapeRenderer.begin(ShapeType.Line);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		float h = Math.max(start.position.y, end.position.y);
		
		shapeRenderer.setColor(Color.BLACK);
		shapeRenderer.line(
				start.position.x,
				start.position.y,
				start.position.x + actors.get(0).getX(),
				h + actors.get(0).getY());
		
		int actorCount = actors.size;
		
		for (int i=0; i<actorCount-1; i++) {
			shapeRenderer.line(
					start.position.x + actors.get(i).getX(),
					h + actors.get(i).getY(),
					start.position.x + actors.get(i+1).getX(),
					h + actors.get(i+1).getY());
		}
		
		shapeRenderer.line(
				end.position.x,
				end.position.y,
				start.position.x + actors.peek().getX(),
				h + actors.peek().getY());
		
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		batch.begin();
	}
}
