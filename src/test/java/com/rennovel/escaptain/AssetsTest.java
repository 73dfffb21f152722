/*
 * Checks that every asset the game's code refers to by name is present under assets/, using a
 * headless libGDX application so Gdx.files resolves internal paths without a window. Atlas pack
 * files, particle effects, fonts and the character SCML file are parsed only for their metadata,
 * and the names they hold are compared against lists built from the game's enums and literals.
 * Atlas checks share the regions helper, which also confirms each atlas page image exists.
 */
package com.rennovel.escaptain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Entity;
import com.brashmonkey.spriter.FileReference;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.AnimationNames;

import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Every file, region, entity, animation and bone the code names is in assets/. */
public class AssetsTest {

	@BeforeClass
	public static void startGdx() {
		// Starting the headless backend fills Gdx.files, which every check below depends on; the
		// empty adapter keeps no game running.
		new HeadlessApplication(new ApplicationAdapter() {});
	}

	static void has(String path) {
		assertTrue("missing file " + path, Gdx.files.internal(path).exists());
	}

	/**
	 * Parses the atlas pack file without loading textures, asserts each page image exists beside
	 * it, and returns the region names so callers can test membership.
	 */
	static Set<String> regions(AtlasType type) {
		FileHandle pack = Gdx.files.internal(type.path);
		TextureAtlasData data = new TextureAtlasData(pack, pack.parent(), false);
		Set<String> names = new HashSet<>();
		for (TextureAtlasData.Page p : data.getPages()) has(p.textureFile.path());
		for (TextureAtlasData.Region r : data.getRegions()) names.add(r.name);
		return names;
	}

	@Test
	public void atlasesHoldEveryRegionTheCodeLooksUp() {
		// Every atlas type gets an empty list up front so want.get never returns null, even for
		// atlases with no expected regions; those atlases are still parsed and their page images
		// checked.
		Map<AtlasType, List<String>> want = new EnumMap<>(AtlasType.class);
		for (AtlasType t : AtlasType.values()) want.put(t, new ArrayList<>());
		Collections.addAll(want.get(AtlasType.FIGURES), "non", "continueBackground", "sumarytotal", "continue1",
				"continue2", "namelb", "leaf", "special", "rescue", "current", "goalBoard", "light", "logo", "go1", "go2",
				"arc1", "arc2", "hc1", "hc2", "soundon", "soundoff", "musicon", "musicoff", "share1", "share2", "board",
				"re1", "re2", "shareBackground");
		// Each rank adds two expected regions, its name plate and its title.
		for (Rank r : Rank.values()) Collections.addAll(want.get(AtlasType.FIGURES), r.localName, r.localTitle);
		Collections.addAll(want.get(AtlasType.BACKMENU), "pop", "menu", "menu2", "choi tiep", "choi tiep 2", "re", "re2",
				"pause", "pause2");
		want.get(AtlasType.POPUP).add("b");
		Collections.addAll(want.get(AtlasType.EFFECT), "phitieu", "traitim");
		for (CharacterType c : CharacterType.values()) want.get(AtlasType.CHARACTER).add(c.texture);
		for (ParticleEffectType t : ParticleEffectType.values()) {
			has(t.path);
			ParticleEffect effect = new ParticleEffect();
			effect.loadEmitters(Gdx.files.internal(t.path));
			for (ParticleEmitter e : effect.getEmitters())
				for (String image : e.getImagePaths())
					want.get(AtlasType.EFFECT).add(Gdx.files.internal(image.replace('\\', '/')).nameWithoutExtension());
		}
		for (AtlasType t : AtlasType.values()) {
			Set<String> have = regions(t);
			for (String name : want.get(t)) assertTrue(t + " lacks region " + name, have.contains(name));
		}
	}

	@Test
	public void everyNamedFileExists() {
		for (TextureType t : TextureType.values()) has(t.path);
		has("gfx/splash/splash.png");
		// tempPaths holds Objects, so each entry is cast to String before the check.
		for (SoundType s : SoundType.values()) for (Object p : s.tempPaths) has((String) p);
		for (MusicTrack m : MusicTrack.values()) has(m.path);
		for (String f : new String[] { "fontGame", "number", "font2", "fontendview" }) {
			// Each .fnt file is parsed for its page image paths only, and every page image must
			// exist.
			BitmapFontData font = new BitmapFontData(Gdx.files.internal("font/" + f + ".fnt"), false);
			for (String page : font.imagePaths) has(page);
		}
	}

	@Test
	public void jsonDataLoads() throws Exception {
		// Reading these enum fields runs their static setup, which loads animation names from
		// data; a null here means that data did not load.
		assertNotNull(EnemyType.POLICE.animation.standAnimation);
		assertNotNull(FlyingEnemyKind.NORMAL.animations.flyAnimation);
		assertNotNull(CarLevel.LV1.animations.moveAnimation);
		GameState.getInstance().loadLevels();
		assertEquals(12, GameState.getInstance().levels.size);
		// The file is trimmed and split on newlines with the surrounding whitespace, giving one
		// class name per line; Class.forName fails the test if the class is missing, and the
		// assertion fails if it does not implement Component.
		for (String line : Gdx.files.internal("data/component.txt").readString().trim().split("\\s*\n\\s*"))
			assertTrue("not a component " + line, Component.class.isAssignableFrom(Class.forName(line)));
	}

	/**
	 * Collects expected animations per entity in a LinkedHashSet, so repeats collapse and order is
	 * kept; a call with no animations still requires the entity itself to exist.
	 */
	static void add(Map<String, Set<String>> want, String entity, String... animations) {
		want.computeIfAbsent(entity, k -> new LinkedHashSet<>()).addAll(Arrays.asList(animations));
	}

	@Test
	public void scmlHoldsEveryEntityAnimationAndBone() {
		Data data = new SCMLReader(Gdx.files.internal(AnimationType.CHARACTER.path).read()).getData();
		Map<String, Set<String>> want = new LinkedHashMap<>();
		for (BallColor c : BallColor.values())
			for (Power p : Power.values()) {
				// Every colour must define animation names for every Power value; a missing one
				// fails here before its names are gathered.
				AnimationNames s = c.animations.get(p);
				assertNotNull(c + " lacks power " + p, s);
				add(want, c.fileName, s.run, s.jump, s.attack);
			}
		for (EnemyType e : EnemyType.values())
			add(want, e.name, e.animation.standAnimation, e.animation.attackAnimation, e.animation.destroyAnimation);
		for (FlyingEnemyKind k : FlyingEnemyKind.values()) add(want, k.name, k.animations.flyAnimation, k.animations.catchAnimation);
		for (CarLevel l : CarLevel.values()) add(want, l.name, l.animations.moveAnimation, l.animations.loadedAnimation);
		add(want, "quai 1", "di lai", "bi dinh trai tim");
		add(want, "quai quang luoi", "Quang luoi");
		add(want, "quai bay", "bay thuong");
		add(want, "oto", "chay");
		add(want, "HELP ME", "NewAnimation");
		add(want, "giat");
		for (CharacterType c : CharacterType.values()) {
			add(want, c.animationName, c.walkFrames);
			add(want, c.animationName, c.deathFrames);
			for (SizeType z : SizeType.all) add(want, c.animationName, z.label);
		}
		for (Map.Entry<String, Set<String>> e : want.entrySet()) {
			Entity entity = data.getEntity(e.getKey());
			assertNotNull("no entity " + e.getKey(), entity);
			for (String a : e.getValue())
				assertNotNull("no animation " + a + " in " + e.getKey(), entity.getAnimation(a));
		}
		// BoneFollowSystem pins a group's points to "lxanh" while the group plays a SizeType label.
		for (CharacterType c : CharacterType.values())
			for (SizeType z : SizeType.all) {
				// update runs once after setAnimation so the bone lookup sees the chosen
				// animation's pose; the "lxanh" bone must exist in every size label of every
				// character.
				Player player = new Player(data.getEntity(c.animationName));
				player.setAnimation(z.label);
				player.update();
				assertTrue("no bone lxanh in " + c.animationName + "/" + z.label, player.getBoneIndex("lxanh") >= 0);
			}
		Set<String> regions = regions(AtlasType.CHARACTER);
		// The loader calls loadResource once per file reference in the SCML data, so each image
		// the animations use must exist as a CHARACTER region under its name without ".png"; the
		// empty root path means nothing is read from disk.
		new Loader<String>(data) {
			@Override
			protected String loadResource(FileReference ref) {
				String name = data.getFile(ref).name.replace(".png", "");
				assertTrue("CHARACTER lacks SCML image " + name, regions.contains(name));
				return name;
			}
		}.load("");
	}
}
