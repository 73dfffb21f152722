/*
 * Defines two flying enemy kinds that read one JSON file. Each constructor copies the fly and
 * catch animation names into a new NamePair. It may also replace its 250 base speed with the
 * file's "speed" value. A missing or unreadable file throws and fails the enum's initialisation.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.rennovel.escaptain.component.NamePair;

public enum FlyingEnemyKind {

    NORMAL("quai bay", 0, 250.0F, new Vector2(40.0F, 40.0F)),
    SUPER("quai bay", 1, 250.0F, new Vector2(40.0F, 40.0F));

    public int id;
    public String name;
    public float speed;
    public Vector2 size;
    public NamePair animations;

    FlyingEnemyKind(String kind, int variant, float velocity, Vector2 range) {
        this.name = kind;
        this.speed = velocity;
        this.size = range;
        JsonReader reader = new JsonReader();
        JsonValue root = reader.parse(Gdx.files.internal("gfx/OSemotion/" + name + ".txt"));
        this.animations = new NamePair();
        JsonValue flyAnim = root.get("animation_fly");
        // An absent key leaves that animation name null.
        if (flyAnim != null)
            this.animations.flyAnimation = flyAnim.asString();
        JsonValue catchAnim = root.get("animation_catch");
        if (catchAnim != null)
            this.animations.catchAnimation = catchAnim.asString();
        JsonValue normSpeed = root.get("speed");
        JsonValue superSpeed = root.get("speed");
        // SUPER passes 1 and takes the JSON speed as an int. NORMAL passes 0, matches no case and
        // keeps 250.
        switch (variant) {
            case 1:
                if (normSpeed != null)
                    this.speed = normSpeed.asInt();
                break;
            case 2:
                if (superSpeed != null)
                    this.speed = superSpeed.asInt();
                break;
        }
    }
}
