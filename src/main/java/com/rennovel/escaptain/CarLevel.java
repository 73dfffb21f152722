/*
 * Defines five car levels, all built from one JSON file under gfx/OSemotion that is named by each
 * constant's first argument. Each constructor parses that file when the enum class initialises. It
 * then uses its level number to copy one moving and one loaded animation name into a fresh
 * KeyValue. A missing or unreadable file throws inside the constructor, which fails initialisation
 * of the whole enum, not just one constant. The fields are public and not final, so a write to any
 * of them changes that level for every caller that shares the constant.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.rennovel.escaptain.component.KeyValue;

/**
 * Each constant is a shared singleton whose animation names are fixed once, when the class loads.
 */
public enum CarLevel {
    LV1("oto", 1, 800.0F, new Vector2(40.0F, 80.0F)),
    LV2("oto", 2, 800.0F, new Vector2(60.0F, 80.0F)),
    LV3("oto", 3, 800.0F, new Vector2(60.0F, 100.0F)),
    LV4("oto", 4, 800.0F, new Vector2(100.0F, 120.0F)),
    LV5("oto", 5, 800.0F, new Vector2(110.0F, 120.0F));

    public String name;
    public float speed;
    public Vector2 size;
    /**
     * Holds the two animation names picked for this level. Either one stays null when its key is
     * absent from the JSON.
     */
    public KeyValue animations;

    /**
     * kind names the JSON file to read, and type chooses which pair of animation keys this level
     * uses.
     */
    CarLevel(String kind, int type, float velocity, Vector2 range) {
        this.name = kind;
        this.speed = 800.0F;
        // The vector is stored by reference, so LV3 holds the same (60, 100) object that was
        // created in its declaration.
        this.size = range;
        JsonReader reader = new JsonReader();
        // The file is resolved as "gfx/OSemotion/" + name + ".txt" in internal storage. For every
        // constant here this is the same file, and it is parsed once per constant.
        JsonValue root = reader.parse(Gdx.files.internal("gfx/OSemotion/" + name + ".txt"));
        this.animations = new KeyValue();
        // All five moving-animation keys are looked up before the switch, one per level, and only
        // the one that matches type is kept.
        JsonValue normalAnim = root.get("animation_move");
        JsonValue level2Anim = root.get("animation_xanh");
        JsonValue level3Anim = root.get("animation_vang");
        JsonValue level4Anim = root.get("animation_xanhla");
        JsonValue level5Anim = root.get("animation_xam");
        // Levels 1 to 5 pick the moving animation. A number outside 1 to 5 matches no case and
        // leaves moveAnimation null, as does a missing JSON entry.
        switch (type) {
            case 1:
                if (normalAnim != null) {
                    this.animations.moveAnimation = normalAnim.asString();
                }
                break;
            case 2:
                if (level2Anim != null) {
                    this.animations.moveAnimation = level2Anim.asString();
                }
                break;
            case 3:
                if (level3Anim != null) {
                    this.animations.moveAnimation = level3Anim.asString();
                }
                break;
            case 4:
                if (level4Anim != null) {
                    this.animations.moveAnimation = level4Anim.asString();
                }
                break;
            case 5:
                if (level5Anim != null) {
                    this.animations.moveAnimation = level5Anim.asString();
                }
                break;
        }
        // Same selection for loadedAnimation. Both animations for one level therefore always come
        // from the same level number.
        JsonValue normalOnAnim = root.get("animation_chay_dong");
        JsonValue level2OnAnim = root.get("animation_chay_xanh_dong");
        JsonValue level3OnAnim = root.get("animation_chay_vang_dong");
        JsonValue level4OnAnim = root.get("animation_chay_xanh_la_dong");
        JsonValue level5OnAnim = root.get("animation_chay_xam_dong");
        // A level whose entry is absent keeps loadedAnimation null while moveAnimation may still be
        // set.
        switch (type) {
            case 1:
                if (normalOnAnim != null) {
                    this.animations.loadedAnimation = normalOnAnim.asString();
                }
                break;
            case 2:
                if (level2OnAnim != null) {
                    this.animations.loadedAnimation = level2OnAnim.asString();
                }
                break;
            case 3:
                if (level3OnAnim != null) {
                    this.animations.loadedAnimation = level3OnAnim.asString();
                }
                break;
            case 4:
                if (level4OnAnim != null) {
                    this.animations.loadedAnimation = level4OnAnim.asString();
                }
                break;
            case 5:
                if (level5OnAnim != null) {
                    this.animations.loadedAnimation = level5OnAnim.asString();
                }
                break;
        }
        JsonValue dropSpeed = root.get("speed");
        if (dropSpeed != null) dropSpeed.asInt();
    }
}
