/*
 * Creates prisoner waves on request from a StepState. update does nothing, so entities appear only
 * when spawnWave is called. A wave is a parent entity with a Spriter sprite, bounds and a
 * ContactList. It holds either one walking character or, when state.index is above zero, a group
 * sprite plus one textured point entity per item, each tied to the parent through a Target offset.
 * spawnHelper may add a helper entity that the list keeps as its target.
 */
package com.rennovel.escaptain.systems;

import com.brashmonkey.spriter.Data;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.escaptain.AnimationType;
import com.rennovel.escaptain.AtlasType;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.GameState;
import com.rennovel.escaptain.SizeType;
import com.rennovel.escaptain.StepState;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.ContactList;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.PathComponent;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.TextureComponent;
import com.rennovel.escaptain.component.Target;
import com.rennovel.escaptain.component.Timer;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.render.SpriterAsset;

public class PrisonerSpawnSystem extends EntitySystem {

	private PooledEngine engine;

	public PrisonerSpawnSystem(PooledEngine engine) {
		new Vector2();
		this.engine = engine;
	}

	/**
	 * Builds a helper 60 to the right of the given point, at scale 0.01, hidden and invisible,
	 * with a Timer, and returns it for the caller to keep.
	 */
	private Entity spawnHelper(float px, float py) {
		Entity sub = engine.createEntity();
		Transform loc = engine.createComponent(Transform.class);
		loc.position.set(60 + px , py, 0);
		loc.scale.set(0.01f, 0.01f);
		Hidden hidden = engine.createComponent(Hidden.class);
		Bounds bnds = engine.createComponent(Bounds.class);
		ColoredSprite sp = engine.createComponent(ColoredSprite.class);
		SpriterAsset characterAsset = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);
		sp.drawable = characterAsset.drawer;
		Data spriterData = characterAsset.data;
		sp.sprite = PoolManager.getInstance().obtain(spriterData.getEntity("HELP ME"));
		sp.sprite.setAnimation("NewAnimation");
		// Copies the current global tint at spawn time, so later tint changes don't reach this
		// sprite.
		sp.tint.set(GameState.getInstance().tint);
		sp.sprite.speed = 20;
		sp.visible = false;
		Timer timer = engine.createComponent(Timer.class);
		
		sub.add(loc);
		sub.add(bnds);
		sub.add(sp);
		sub.add(hidden);
		sub.add(timer);
		engine.addEntity(sub);
		return sub;
	}

	public final void spawnWave(StepState state) {
		Entity parent = engine.createEntity();
		ContactList contactList = engine.createComponent(ContactList.class);
		Bounds bounds = engine.createComponent(Bounds.class);
		Hidden hidden = engine.createComponent(Hidden.class);
		Transform location = engine.createComponent(Transform.class);
		ColoredSprite psprite = engine.createComponent(ColoredSprite.class);
		SpriterAsset characterAsset = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);
		psprite.drawable = characterAsset.drawer;
		Data spriterData = characterAsset.data;
		// state.items must hold at least one entry, since first() throws on an empty libgdx Array.
		psprite.sprite = PoolManager.getInstance().obtain(spriterData.getEntity(state.items.first().animationName));

		// MathUtils.random(0, 30) is inclusive, so the wave sits 0 to 30 above state.target.y; the
		// bounds start at that same position.
		int random = MathUtils.random(0, 30);
		location.position.x = state.target.x;
		location.position.y = random + state.target.y;
		bounds.bounds.x = location.position.x;
		bounds.bounds.y = location.position.y;
		
		parent.add(psprite);
		if (state.index > 0) {
			// a group: one shared sprite plus a textured point per character
			SizeType[] values = SizeType.all;
			contactList.owner = values[MathUtils.random.nextInt(values.length)];
			psprite.sprite.setAnimation(contactList.owner.label);
			psprite.sprite.setPosition(0, 0);
			float med = Math.min(1, 0.5f);
			psprite.sprite.setScale(med);
			psprite.sprite.update();
			// The group's animation speed is taken from the first item's maxHealth.
			psprite.sprite.speed = state.items.get(0).maxHealth;
			// The loop runs to state.index inclusive, so an index of 2 adds three points and needs
			// at least three items.
			for (int i = 0; i <= state.index; i++) {
				contactList.pending.add(state.items.get(i));

				Entity point = engine.createEntity();
				TextureComponent texture = engine.createComponent(TextureComponent.class);
				texture.region = new TextureRegion(GameAssets.getInstance().getAtlas(AtlasType.CHARACTER).findRegion(state.items.get(i).texture));
				texture.region.flip(true, false);

				Transform location1 = engine.createComponent(Transform.class);
				location1.scale.set(0.7f, 0.7f);
				Hidden hidden1 = engine.createComponent(Hidden.class);
				Target target = engine.createComponent(Target.class);
				Bounds bounds1 = engine.createComponent(Bounds.class);
				target.parent = parent;
				// alternate left and right of the group, closing in row by row
				target.offset.x = location.position.x + (((i % 2 == 0) ? -1 : 1) * (((psprite.sprite.getBoundingRectangle(null).size.width - (i / 2) * 20) * psprite.sprite.getScale() / 2f)))
						- ((i % 2 == 0) ? 0 : 1) * (texture.region.getRegionWidth() * 0.5f) - 20;
				// i / 2 is integer division, so each pair shares a row. With a sprite 160 high at
				// scale 0.5, rows 0 and 1 add 0 and rows 2 and 3 add 20.
				target.offset.y = location.position.y + (i / 2 * psprite.sprite.getBoundingRectangle(null).size.height * psprite.sprite.getScale() / 2f)/2f;
				point.add(location1);
				point.add(texture);
				point.add(hidden1);
				point.add(target);
				point.add(bounds1);

				// finished holds the point entities and pending holds the items they came from, in
				// the same order.
				contactList.finished.add(point);
				engine.addEntity(point);
			}
			
		} else {
			float med = Math.min(1, 0.7f);
			psprite.sprite.setScale(med);
			contactList.pending.add(state.items.first());
			// count records which walk animation was chosen, from 0 to walkFrames.length - 1; an
			// empty walkFrames makes nextInt throw.
			contactList.count = MathUtils.random.nextInt(state.items.first().walkFrames.length);
			psprite.sprite.setAnimation(state.items.first().walkFrames[contactList.count]);
			psprite.sprite.speed = state.items.first().maxHealth;
		}
		float texWidth = psprite.sprite.getBoundingRectangle(null).size.width;
		float texHeight = psprite.sprite.getBoundingRectangle(null).size.height;
		// The hit box is 45% of the sprite size, centred horizontally and raised by a third of its
		// height: a 100 by 90 sprite gives 45 by 40.5, offset by -22.5 and 13.5.
		bounds.bounds.width = texWidth * 0.45f;
		bounds.bounds.height = texHeight * 0.45f;
		bounds.offset.set(-bounds.bounds.width / 2f, bounds.bounds.height / 3f);

		contactList.done = false;
		parent.add(hidden);
		parent.add(contactList);
		parent.add(bounds);
		parent.add(location);
		engine.addEntity(parent);

		// sometimes, and always when few lives are left, add a helper above the wave
		int random1 = MathUtils.random.nextInt(10);
		if (random1 < 4) {
			contactList.target = spawnHelper(location.position.x - 90, location.position.y + 50);
		} else if(GameState.getInstance().lives<=2){
			contactList.target = spawnHelper(location.position.x - 90, location.position.y + 50);
		}

	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		engine.getEntitiesFor(Family.getFor(ContactList.class));
		engine.getEntitiesFor(Family.getFor(PathComponent.class));
		engine.getEntitiesFor(Family.getFor(PlayerAnimation.class));

	}

	@Override
	public void update(float deltaTime) {

	}
}
