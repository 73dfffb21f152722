/*
 * Carries the endpoints, arc texture and shape renderer that TrajectoryGroup.configure copies into
 * the group.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.rennovel.escaptain.component.Transform;

public final class TrajectoryParams {
	public Transform start;
	public Transform end;
	
	public Texture texture;
	public ShapeRenderer renderer;
}
