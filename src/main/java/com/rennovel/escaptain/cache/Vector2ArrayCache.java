/*
 * Hands out Vector2 arrays by length and keeps one array per length, so every caller that asks for
 * the same size gets the same array and the same vector objects.
 */
package com.rennovel.escaptain.cache;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public final class Vector2ArrayCache {
	
	private HashMap vectors;
	
	private static Vector2ArrayCache instance;
	
	public static Vector2ArrayCache getInstance() {
		if (instance == null) {
			instance = new Vector2ArrayCache();
		}
		
		return instance;
	}
	
	private Vector2ArrayCache() {
		vectors = new HashMap();
		
		// Lengths 0 to 49 are built up front, and any other length is built on its first get and
		// kept.
		for (int i = 0; i < 50; i++) {
			vectors.put(i, createVectors(i));
		}
	}

	private static Vector2[] createVectors(int size) {
		Vector2[] vectors = new Vector2[size];
		
		for (int i = 0; i < vectors.length; i++) {
			vectors[i] = new Vector2();
		}
		
		return vectors;
	}
	
	public Vector2[] get(int size) {
		if (!vectors.containsKey(size)) {
			vectors.put(size, createVectors(size));
		}
		
		return (Vector2[]) vectors.get(size);
	}
}
