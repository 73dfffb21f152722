/*
 * Enemy kinds whose sprite names and speed are read from one JSON text asset per kind when the
 * enum is first initialized. The speed given to the constructor is a default that the asset can
 * override.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.rennovel.escaptain.component.SpriteInfo;

public enum EnemyType {
    POLICE("quai 1", 300),
    BOMBER("quai quang luoi", 700);

    public String name;
    public SpriteInfo animation;
    public float speed;

    private EnemyType(final String name, final float speed) {
        this.name = name;
        this.speed = speed;
        JsonReader r = new JsonReader();
        // The path is built from the kind's name, so Gdx.files must be ready before EnemyType is
        // first touched. A read or parse failure here fails the enum's class initialization.
        JsonValue p = r.parse(Gdx.files.internal("gfx/OSemotion/" + name + ".txt"));
        animation = new SpriteInfo();
        // Each key is optional: an absent key leaves that SpriteInfo field unset.
        JsonValue c = p.get("animation_stand");
        if (c != null) {
            animation.standAnimation = c.asString();
        }
        c = p.get("animation_attack");
        if (c != null) {
            animation.attackAnimation = c.asString();
        }
        c = p.get("animation_destroy");
        if (c != null) {
            animation.destroyAnimation = c.asString();
        }
        // A speed key replaces the default, read as an int, so POLICE keeps 300 only when its
        // asset has no speed.
        c = p.get("speed");
        if (c != null) {
            this.speed = c.asInt();
        }
    }

}
