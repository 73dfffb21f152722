package com.rennovel.escaptain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.Player;
import com.google.android.gms.ads.a.a_2;
import com.rennovel.escaptain.cache.PoolManager;

import org.junit.Test;

public class SpriterHolderTest {

	@Test
	public void holderLoadsScmlAndPlaysAnimation() {
		GlTestApp.run(() -> {
			Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
			pixmap.setColor(1, 0, 0, 1);
			pixmap.fill();
			TextureAtlas atlas = new TextureAtlas();
			atlas.addRegion("box", new Texture(pixmap), 0, 0, 4, 4);
			pixmap.dispose();
			SpriteBatch batch = new SpriteBatch();
			ShapeRenderer shapes = new ShapeRenderer();
			a_2 holder = new a_2(batch, shapes, "spriter/box.scml", atlas);

			Player player = PoolManager.getInstance().obtain(holder.c_3.getEntity("box"));
			player.setAnimation("run");
			int start = player.getTime();
			player.update();
			player.update();
			assertTrue(player.getTime() > start);
			assertEquals("run", player.getAnimation().name);

			batch.begin();
			holder.a.draw(player);
			batch.end();
			PoolManager.getInstance().release(player);
			holder.b_3.dispose();
			batch.dispose();
			shapes.dispose();
		});
	}
}
