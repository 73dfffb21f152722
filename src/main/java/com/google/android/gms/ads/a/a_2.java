package com.google.android.gms.ads.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.SCMLReader;
import com.rennovel.render.AtlasSpriteCache;
import com.rennovel.render.SpriteRenderer;

/**
 * One Spriter animation file with its sprites: the drawer a, the loader b_3 over the atlas and
 * the data c_3 read from the SCML file.
 */
public final class a_2 {
	public final SpriteRenderer a;
	public final AtlasSpriteCache b_3;
	public final Data c_3;

	public a_2(SpriteBatch batch, ShapeRenderer shapeRenderer, String path, TextureAtlas atlas) {
		FileHandle file = Gdx.files.internal(path);
		c_3 = new SCMLReader(file.read()).getData();
		b_3 = new AtlasSpriteCache(c_3, atlas);
		b_3.load(file.parent().path());
		a = new SpriteRenderer(b_3, batch, shapeRenderer);
	}
}
