/*
 * Runs a looping battle demo inside a popup frame that follows the camera. Each spawn method takes
 * two pooled character actors (a colored ball and an enemy), places them in the content group and
 * gives them forever-repeating action sequences, with helper Runnables switching animations and
 * showing effects at set moments. The pool, the tracked-actor list and the content group are
 * shared by all spawns and emptied by finish. draw paints the frame first, then the content
 * clipped to the frame's scaled bounds.
 */
package com.rennovel.escaptain.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.AtlasType;
import com.rennovel.escaptain.AnimationType;
import com.rennovel.escaptain.EnemyType;
import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.TextureType;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.EntityActor;
import com.rennovel.escaptain.component.Power;

public final class BattleStage extends Group implements EntityActor {
	/**
	 * Pool of character actors; each one a spawn obtains is also added to activeActors so finish
	 * can return it.
	 */
	private Pool pool;
	private Array<PooledCharacterActor> activeActors;
	
	private ImageActor popup;
	private OrthographicCamera camera;
	/**
	 * Holds the battle actors and effects; draw clips it to the frame, while popup is drawn
	 * unclipped.
	 */
	private Group content;
	
	
	public BattleStage(OrthographicCamera camera) {
		super();
		
		this.pool = new CharacterPool(this);
		this.activeActors = new Array<PooledCharacterActor>();
		
		this.camera = camera;
		this.popup = new ImageActor(0, 0, GameAssets.getInstance().getAtlas(AtlasType.POPUP).findRegion("b"));
		// Doubles the popup image; the group then takes that doubled size, so the width and height
		// used below are the frame's.
		this.popup.setSize(popup.getWidth() * 2, popup.getHeight() * 2);
		addActor(popup);
		
		setSize(popup.getWidth(), popup.getHeight());
		// A top-left origin makes the 0.7 scale shrink toward the top edge, which the clip
		// rectangle in draw accounts for.
		setOrigin(0, getHeight());
		setScale(0.7f);
		
		content = new Group();
		addActor(content);
		content.setPosition(0,  -80);
	}
	
	@Override
	public final void finish() {
		// Returns every tracked actor to the pool before the list is cleared; clear() then also
		// detaches popup and content from this group.
		for (int i=0, n=activeActors.size; i<n; i++)
			pool.free(activeActors.get(i));
		
		activeActors.clear();
		clear();
		
		remove();
	}
	
	public final void spawnRed(final Power power) {
		PooledCharacterActor a1 = (PooledCharacterActor)pool.obtain();
		a1.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		// Each sprite is a new instance from PoolManager for the named entity and uses the asset's
		// shared drawer; the per-power animation names come from BallColor.
		a1.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity(BallColor.RED.fileName));
		a1.sprite.speed = 25;
		a1.sprite.setScale(0.7f);
		a1.sprite.setAnimation(BallColor.RED.animations.get(power).run);
		content.addActor(a1);
		
		ImageActor star = new ImageActor(0, 0, GameAssets.getInstance().getAtlas(AtlasType.EFFECT).findRegion("phitieu"));
		content.addActor(star);
		
		PooledCharacterActor a2 = (PooledCharacterActor)pool.obtain();
		a2.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		a2.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity("quai bay"));
		a2.sprite.speed = 25;
		a2.sprite.setAnimation("bay thuong");
		a2.sprite.setScale(0.7f);
		content.addActor(a2);
		
		a1.setPosition(100, 120);
		a2.setPosition(600, 220);
		
		// The star starts on the ball, which is where RedShotRunnable sends it back after each
		// throw.
		star.setPosition(100, 120);
		
		// act(0) updates both actors with no elapsed time before their actions are attached.
		a1.act(0);
		a2.act(0);
		
		star.setVisible(false);
		star.setScale(0.7f);
		// One cycle is 2.4 s: shot at 0.5 s, run animation restored at 1.0 s.
		a1.addAction(forever(sequence(delay(0.5f),
				run(new RedShotRunnable(this, a1, power, star)),
				delay(0.5f),
				run(new RedRunRunnable(this, a1, power)),
				delay(1.4f))));
		
		// The enemy cycle is 2.5 s: 0.5 s to (220, 220), then a 2 s parallel step in which the 0.9
		// s hop ends at (520, 20) while the turn runs on, then an instant jump back to (600, 220).
		a2.addAction(forever(sequence(moveTo(220, 220, 0.5f),
				parallel(sequence(Actions.moveBy(150, 100, 0.15f, Interpolation.pow2Out), Actions.moveBy(150 , -300, 0.75f, Interpolation.pow2In)), rotateTo(360, 2)),
				moveTo(600, 220))));
		
		activeActors.add(a2);
		activeActors.add(a1);
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		
		// Runs after super.act, so it overrides any movement: the left edge follows the camera's
		// left edge and the top sits 10% of the viewport height below the camera's top, e.g. an
		// 800x480 viewport centred at (400, 240) gives x 0 and y 432 minus height.
		setPosition(camera.position.x - camera.viewportWidth/2, camera.position.y + camera.viewportHeight/2 - getHeight() - 0.1f * camera.viewportHeight);
	}
	
	public final void spawnBlue(final Power power) {
		PooledCharacterActor a1 = (PooledCharacterActor)pool.obtain();
		a1.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		a1.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity(BallColor.BLUE.fileName));
		a1.sprite.speed = 25;
		a1.sprite.setScale(0.7f);
		a1.sprite.setAnimation(BallColor.BLUE.animations.get(power).run);
		
		// Same 2.4 s ball cycle as the red spawn: attack at 0.5 s, run restored at 1.0 s.
		a1.addAction(forever(sequence(delay(0.5f), run(new BlueAttackRunnable(this, a1, power)),
				 delay(0.5f), run(new BlueRunRunnable(this, a1, power)), delay(1.4f))));
		content.addActor(a1);
		
		Texture effectOnWhiteBlueTexture = GameAssets.getInstance().getTexture(TextureType.MARBLE);
		// Cuts the marble texture into 3 columns by 4 rows; the loop flattens them row by row into
		// 12 frames, which at 0.05 s each loop every 0.6 s.
		TextureRegion[][] splittedTexture = TextureRegion.split(effectOnWhiteBlueTexture, effectOnWhiteBlueTexture.getWidth() / 3, effectOnWhiteBlueTexture.getHeight() / 4);
		TextureRegion[] effectOnWhiteBlueRegion = new TextureRegion[12];
		
		for (int i=0, idx=0; i<4; i++)
			for (int j=0; j<3; j++)
				effectOnWhiteBlueRegion[idx++] = splittedTexture[i][j];
		
		AnimatedActor effectOnWhiteBlue = new AnimatedActor(effectOnWhiteBlueRegion, 0.05f, PlayMode.LOOP);
		content.addActor(effectOnWhiteBlue);
		
		// Stays hidden until FlashEffectOnBlue shows it for 0.25 s.
		effectOnWhiteBlue.setVisible(false);
		
		PooledCharacterActor a2 = (PooledCharacterActor)pool.obtain();
		a2.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		a2.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity(EnemyType.BOMBER.name));
		a2.sprite.speed = 25;
		a2.sprite.setAnimation("Quang luoi");
		a2.sprite.setScale(1);
		content.addActor(a2);
		
			a1.setPosition(100, 150);
			a2.setPosition(600, 150);
			
			a1.act(0);
			a2.act(0);
			
			// Enemy cycle: 0.5 s to (220, 150), the flash, then a 2 s parallel step whose hop ends
			// at (420, -50), then an instant jump back to (600, 150).
			a2.addAction(forever(sequence(moveTo(220, 150, 0.5f),run(new FlashEffectOnBlue(this, effectOnWhiteBlue)),
					parallel(sequence(Actions.moveBy(100, 100, 0.15f, Interpolation.pow2Out), Actions.moveBy(100 , -300, 0.75f, Interpolation.pow2In)), rotateTo(360, 2)),
					moveTo(600, 150))));
		
		activeActors.add(a2);
		activeActors.add(a1);
	}
	
	public final void spawnPink(final Power power) {
		
		PooledCharacterActor a1 = (PooledCharacterActor)pool.obtain();
		a1.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		a1.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity(BallColor.PINK.fileName));
		a1.sprite.speed = 25;
		a1.sprite.setScale(0.7f);
		a1.sprite.setAnimation(BallColor.PINK.animations.get(power).run);
		
		content.addActor(a1);
		
		PooledCharacterActor a2 = (PooledCharacterActor)pool.obtain();
		a2.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		a2.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity("quai 1"));
		a2.sprite.speed = 25;
		a2.sprite.setAnimation("di lai");
		a2.sprite.setScale(1);
		content.addActor(a2);
		
		ImageActor trustedHeart = new ImageActor(0, 0, GameAssets.getInstance().getAtlas(AtlasType.EFFECT).findRegion("traitim"));
		content.addActor(trustedHeart);
		
			a1.setPosition(100, 150);
			a2.setPosition(600, 150);
			trustedHeart.setPosition(100, 150);
			// Scale 0 keeps the heart unseen between throws; PinkHeartRunnable grows it and then
			// sets it back to 0.
			trustedHeart.setScale(0);
			a1.act(0);
			a2.act(0);
			
			// A 1.4 s cycle driven by the enemy: 0.6 s to x 250, the heart is thrown, a 0.3 s
			// pause, a 0.5 s rise by 400, the ball returns to its run animation, then an instant
			// jump back to (600, 150).
			a2.addAction(forever(sequence(moveTo(250, 150, 0.6f),
					run(new PinkHeartRunnable(this, a1, power, a2, trustedHeart)),
					delay(0.3f),
					Actions.moveBy(0, 400, 0.5f),
					run(new PinkRunRunnable(this, a1, power, a2)),
					moveTo(600, 150))));		
			
		activeActors.add(a2);
		activeActors.add(a1);
	}
	
	public final void spawnYellow(final Power power) {
		
		PooledCharacterActor a1 = (PooledCharacterActor)pool.obtain();
		a1.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		a1.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity(BallColor.YELLOW.fileName));
		a1.sprite.speed = 25;
		a1.sprite.setScale(0.7f);
		// This one starts with the attack animation, where the other spawns start with the run.
		a1.sprite.setAnimation(BallColor.YELLOW.animations.get(power).attack);
		content.addActor(a1);
		
		PooledCharacterActor a2 = (PooledCharacterActor)pool.obtain();
		a2.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
		a2.sprite = PoolManager.getInstance().obtain(GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).data.getEntity("oto"));
		a2.sprite.speed = 25;
		a2.sprite.setAnimation("chay");
		a2.sprite.setScale(0.5f);
		content.addActor(a2);
		
		Texture effectOnWhiteBlueTexture = GameAssets.getInstance().getTexture(TextureType.MARBLE);
		TextureRegion[][] splittedTexture = TextureRegion.split(effectOnWhiteBlueTexture, effectOnWhiteBlueTexture.getWidth() / 3, effectOnWhiteBlueTexture.getHeight() / 4);
		TextureRegion[] effectOnWhiteBlueRegion = new TextureRegion[12];
		
		for (int i=0, idx=0; i<4; i++)
			for (int j=0; j<3; j++)
				effectOnWhiteBlueRegion[idx++] = splittedTexture[i][j];
		
		AnimatedActor effectOnWhiteBlue = new AnimatedActor(effectOnWhiteBlueRegion, 0.05f, PlayMode.LOOP);
		content.addActor(effectOnWhiteBlue);
		
			a1.setPosition(100, 150);
			a2.setPosition(600, 150);
			a1.act(0);
			a2.act(0);
			effectOnWhiteBlue.setVisible(false);
			
			// A 0.7 s cycle: 0.2 s dash to (200, 150), the flash, then a 0.5 s flight by (400,
			// 200) with a full turn, then an instant jump back.
			a2.addAction(forever(sequence(moveTo(200, 150, 0.2f),
									run(new FlashEffectOnYellow(this, effectOnWhiteBlue)),
									parallel(Actions.moveBy(400, 200, 0.5f), Actions.rotateBy(360, 0.5f)),
									moveTo(600, 150))));		
		
		activeActors.add(a2);
		activeActors.add(a1);
	}
	
	@Override
	public final void draw (Batch batch, float parentAlpha) {
		if (!isVisible()) return;
		
		// popup without child actors
		
		batch.flush();
		// First pass draws only the popup frame, with no clipping.
		content.setVisible(false);
		popup.setVisible(true);
		super.draw(batch, parentAlpha);
		
		// Flushes so the frame's sprites are drawn before the scissor is set; otherwise they would
		// be clipped too.
		batch.flush();
		content.setVisible(true);
		popup.setVisible(false);
		
		// The clip rectangle is inset 5 units on each side, and y is raised by height*(1-scaleY)
		// because scaling is about the top-left origin, e.g. height 400 at scale 0.7 gives y + 125
		// and a clip height of 270.
		boolean clipped = clipBegin(getX() + 5, getY() + getHeight() * (1 - getScaleY()) + 5, getWidth() * getScaleX() - 10, getHeight() * getScaleY() - 10);		
		super.draw(batch, parentAlpha);
		// Flushes while the scissor is still on, so the content's sprites are clipped.
		batch.flush();
		// clipBegin returns false for an empty area, and then there is no clip to end.
		if (clipped) clipEnd();
	}
}
