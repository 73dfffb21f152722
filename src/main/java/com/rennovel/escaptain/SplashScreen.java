/*
 * Shows a splash logo that fades in, triggers the one-time asset and theme load at full opacity,
 * holds, fades out, then disposes its texture and hands control to onFinish. render drives the
 * whole sequence through the fadingIn and running flags and the holdTime countdown, and does
 * nothing once running is false. The batch and shape renderer are only passed on to GameAssets and
 * are not disposed here.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public final class SplashScreen extends ScreenAdapter    {
	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;

	private Texture texture;
    private Color tint = new Color(Color.WHITE);
    private boolean fadingIn = true;
    private boolean running = true;
    private Runnable onFinish;
	private float holdTime = 1f;

	//CAMERA
	private OrthographicCamera camera;
	private ScalingViewport viewport;

    private Sprite logo;

    public SplashScreen(SpriteBatch batch, ShapeRenderer shapeRenderer, Runnable onFinish)  {

        this.batch = batch;
		this.shapeRenderer = shapeRenderer;
		
		texture = new Texture(new GameTextureData(Gdx.files.internal("gfx/splash/splash.png"), null, null, false, "escaptain"));
        tint.a = 0;

        this.onFinish = onFinish;

		int screenWidth = Gdx.graphics.getWidth();
		int screenHeight = Gdx.graphics.getHeight();

		// The height is fixed at 480 units and the width follows the screen's aspect ratio; a
		// 1280x720 screen gives an 853.3x480 view, so the fit viewport fills it with no bars.
		camera = new OrthographicCamera(screenWidth * 480f / screenHeight, 480f);
		viewport = new ScalingViewport(Scaling.fit, camera.viewportWidth, camera.viewportHeight, camera);
		viewport.update(screenWidth, screenHeight);
		camera.setToOrtho(false, camera.viewportWidth, camera.viewportHeight);

		logo = new Sprite(texture);
		logo.setPosition(camera.viewportWidth / 2 - logo.getWidth() / 2,
				camera.viewportHeight / 2 - logo.getHeight() / 2);
    }

    @Override
	public final void dispose() {
        super.dispose();
        texture.dispose();
    }
    
	@Override
    public final void render(float delta) {
        super.render(delta);
		// Clamping delta to 1/30 keeps a long frame from skipping most of the fade or hold.
		float dt = Math.min(delta, 1/30f);
        if(running) {
            camera.update();

            if(fadingIn) {
                // Alpha rises by 2 per second, so the fade-in and fade-out each take about half a
                // second at steady frame rates.
                tint.a += dt * 2f;

                if(tint.a >= 1f) {
                    tint.a = 1f;
                    fadingIn = false;
					int screenWidth = Gdx.graphics.getWidth();
					int screenHeight = Gdx.graphics.getHeight();
					boolean isLowQuality = screenWidth <= 320;
					System.out.println("LOW QUALITY = " + isLowQuality);
                    // The load runs once, on the render thread, in the frame where alpha reaches
                    // 1; the next frame's delta then includes the load time, which the clamp above
                    // limits to 1/30 of the hold.
                    GameAssets.getInstance().load(batch, shapeRenderer, isLowQuality);

					//INITIALIZE THEMES
					ParallaxTheme.initThemes();
				}
            } else {
				holdTime -= dt;
				if(holdTime < 0)
                {
                    tint.a -= dt * 2f;

                    if(tint.a <= 0f) {
                        tint.a = 0f;
                        running = false;
                        // The batch colour is reset before disposal so whatever draws next is not
                        // left with this fade's tint.
                        batch.setColor(Color.WHITE);
                        dispose();
                        onFinish.run();
                        return;
                    }
                }
            }

            batch.setProjectionMatrix(camera.combined);
            batch.setColor(tint);
			batch.begin();
			logo.draw(batch, tint.a);
			batch.end();
        }
    }
}
