/*
 * Each BallColor constant reads a JSON file "gfx/emotion/<fileName>.txt" while the enum
 * initializes. It takes a float "height" from the file and, for each Power key found, builds an
 * AnimationNames entry in the animations map. Because this runs in the constructors through
 * Gdx.files, the enum must not be touched before the libGDX backend has set Gdx.files.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.AnimationNames;

import java.util.HashMap;

public enum BallColor {
	
	RED("Doi truong", 1.0f, true),
	YELLOW("Vang to", 1.00f, false),
	BLUE("nho xiu", 1.0f, true), 
	PINK("con gai", 2.0f, true);
	
	public String fileName;
	private float height;
	public HashMap<Power, AnimationNames> animations;
	
	BallColor(String fileName, float goalHeight, boolean playBallAnims) {
		this.fileName = fileName;

		// Init animation references
		animations = new HashMap();

		// The path is built from fileName, so each constant needs its own file at this location,
		// or enum initialization fails.
		FileHandle file = Gdx.files.internal("gfx/emotion/" + fileName + ".txt");
		JsonReader reader = new JsonReader();
		JsonValue base = reader.parse(file);
			
		// JsonValue.getFloat(name) throws when the key is absent, so every file needs a top-level
		// "height".
		height = base.getFloat("height");
		
		// Only powers with an entry in the file get a map entry. Keys missing inside an entry
		// leave that AnimationNames field at its default.
		for (Power p : Power.values()) {
			
			// The lookup uses the enum constant's exact name, for example "FIRE" for a Power
			// constant named FIRE.
			JsonValue powerAnimations = base.get(p.name());
			if (powerAnimations != null) {
				AnimationNames singleAni = new AnimationNames();
				JsonValue run = powerAnimations.get("animation_run");
				if (run != null)
					singleAni.run = run.asString();
				
				JsonValue jump = powerAnimations.get("animation_jump");
				if (jump != null)
					singleAni.jump = jump.asString();
				
				JsonValue attack = powerAnimations.get("animation_attack");
				if (attack != null)
					singleAni.attack = attack.asString();
				
				JsonValue speed = powerAnimations.get("speed");
				// asInt truncates a fractional JSON number, so a speed of 1.9 is stored as 1.
				if (speed != null)
					singleAni.speed = speed.asInt();
				
				animations.put(p, singleAni);
			}
		}
	}
}
