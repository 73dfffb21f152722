/*
 * Holds one textured quad as four corners of five floats each (x, y, packed color, u, v), in the
 * layout Batch.draw takes; callers fill in the texture coordinates.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

final class ArcMesh {
	final float[] vertices = new float[4 * 5];//5 for each corner
	                   
	Texture texture;
	
	public ArcMesh(Texture texture) {
		super();
		
		this.texture = texture;
		
		vertices[2] = Color.WHITE.toFloatBits();
		vertices[7] = Color.WHITE.toFloatBits();
		vertices[12] = Color.WHITE.toFloatBits();
		vertices[17] = new Color(1,1,1,0).toFloatBits();
	}
	
	public final void setCorners(float x1, float y1, float x2, float y2, float x3, float y3) {
		vertices[0] = x1;vertices[1] = y1;
		vertices[5] = x2;vertices[6] = y2;
		vertices[10] = x3;vertices[11] = y3;
		// The fourth corner copies the third, so the quad collapses into a triangle.
		vertices[15] = x3;vertices[16] = y3;
	}
}
