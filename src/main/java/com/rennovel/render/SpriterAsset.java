package com.rennovel.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.SCMLReader;

/**
 * One Spriter animation file with its sprites: the drawer, the loader over the atlas and the data
 * read from the SCML file.
 */
public final class SpriterAsset {
	public final SpriteRenderer drawer;
	public final AtlasSpriteCache loader;
	public final Data data;

	public SpriterAsset(SpriteBatch batch, ShapeRenderer shapeRenderer, String path, TextureAtlas atlas) {
		FileHandle file = Gdx.files.internal(path);
		data = new SCMLReader(file.read()).getData();
		loader = new AtlasSpriteCache(data, atlas);
		loader.load(file.parent().path());
		drawer = new SpriteRenderer(loader, batch, shapeRenderer);
	}
}
