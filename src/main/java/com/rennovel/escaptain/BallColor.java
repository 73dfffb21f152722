package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.SoundInfo;

import java.util.HashMap;

/**
 * Each constant reads its JSON file while the enum is initialised. Gdx.files must therefore be
 * ready before any constant is touched. A missing or bad file makes the whole enum fail to load.
 */
public enum BallColor {
	
	RED("Doi truong", 1.0f, true),
	YELLOW("Vang to", 1.00f, false),
	BLUE("nho xiu", 1.0f, true), 
	PINK("con gai", 2.0f, true);
	
	public String fileName;
	private float height;
	public HashMap<Power, SoundInfo> animations;
	
	BallColor(String fileName, float goalHeight, boolean playBallAnims) {
		this.fileName = fileName;

		// Init animation references
		animations = new HashMap();

		FileHandle file = Gdx.files.internal("gfx/emotion/" + fileName + ".txt");
		JsonReader reader = new JsonReader();
		JsonValue base = reader.parse(file);
			
		height = base.getFloat("height");
		
		// Only powers with an entry in the file get a map entry. Keys missing inside an entry
		// leave that SoundInfo field at its default.
		for (Power p : Power.values()) {
			
			JsonValue soundInfo = base.get(p.name());
			if (soundInfo != null) {
				SoundInfo singleAni = new SoundInfo();
				JsonValue run = soundInfo.get("animation_run");
				if (run != null)
					singleAni.name = run.asString();
				
				JsonValue jump = soundInfo.get("animation_jump");
				if (jump != null)
					singleAni.path = jump.asString();
				
				JsonValue attack = soundInfo.get("animation_attack");
				if (attack != null)
					singleAni.label = attack.asString();
				
				JsonValue speed = soundInfo.get("speed");
				if (speed != null)
					singleAni.count = speed.asInt();
				
				animations.put(p, singleAni);
			}
		}
	}
}
