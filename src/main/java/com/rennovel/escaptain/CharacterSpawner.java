/*
 * Builds a new character entity at the point reported by a position callback and adds it to the
 * game's engine. The spawner's color and power decide which obstacles the character ignores, one
 * extra marker component, one GameState item counter and the Spriter animation set. The animation
 * speed is copied from an existing PlayerAnimation entity when there is one. Once the character is
 * added, the spawner tags its source entity and clears the game's mergeInProgress flag. It then
 * either shows a color hint at once or moves startTime forward and schedules a DelayedSpawn on the
 * background slides.
 */
package com.rennovel.escaptain;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rennovel.escaptain.component.Bounds;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Hidden;
import com.rennovel.escaptain.component.HitBox;
import com.rennovel.escaptain.component.IdleMarker;
import com.rennovel.escaptain.component.Motion;
import com.rennovel.escaptain.component.MoveState;
import com.rennovel.escaptain.component.Pause;
import com.rennovel.escaptain.component.PlayerAnimation;
import com.rennovel.escaptain.component.Power;
import com.rennovel.escaptain.component.Queue;
import com.rennovel.escaptain.component.Scale;
import com.rennovel.escaptain.component.Spare;
import com.rennovel.escaptain.component.Speed;
import com.rennovel.escaptain.component.Tag;
import com.rennovel.escaptain.component.TimedAction;
import com.rennovel.escaptain.component.Transform;
import com.rennovel.escaptain.actors.PositionListener;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.render.SpriterAsset;

final class CharacterSpawner implements PositionListener {
    /**
     * Package-visible because DelayedSpawn reads the game through its owner spawner.
     */
    final GameScreen game;
    private final BallColor type;
    private final Power difficulty;
    /**
     * This is the source entity, which receives a Tag once the character has been spawned. It is
     * separate from the character entity built in onPosition.
     */
    private final Entity entity;

    CharacterSpawner(GameScreen game, BallColor color, final Power power, final Entity entity) {
        this.game = game;
        this.type = color;
        this.difficulty = power;
        this.entity = entity;
    }

    @Override
    public final void onPosition(float x, float y) {
        float animationSpeed = 1.0F;
        // Only the first matching entity is consulted. When no PlayerAnimation entity exists, the
        // speed stays at 1.0.
        ImmutableArray<Entity> animations = this.game.engine.getEntitiesFor((Family.getFor(PlayerAnimation.class)));
        if (animations.size() > 0)
            animationSpeed = (ComponentMapperCache.getInstance().getMapper(PlayerAnimation.class)).get(animations.first()).speed;
        // Every component comes from the engine's createComponent. The components are filled in
        // first and attached to the character only after the switch.
        Entity character = this.game.engine.createEntity();
        PlayerAnimation playerAnim = this.game.engine.createComponent(PlayerAnimation.class);
        Transform transform = this.game.engine.createComponent(Transform.class);
        ColoredSprite drawingSprite = this.game.engine.createComponent(ColoredSprite.class);
        Bounds bound = this.game.engine.createComponent(Bounds.class);
        Hidden hidden = this.game.engine.createComponent(Hidden.class);
        MoveState moveState = this.game.engine.createComponent(MoveState.class);
        Scale scale = this.game.engine.createComponent(Scale.class);
        Queue queue = this.game.engine.createComponent(Queue.class);
        Speed speed = this.game.engine.createComponent(Speed.class);
        TimedAction action = this.game.engine.createComponent(TimedAction.class);

        // The callback holds the same PlayerAnimation and ColoredSprite objects as the entity.
        // Later state changes to this character are therefore what it checks when it fires.
        action.callback = new JumpLandListener(this, playerAnim, drawingSprite);
        // Each color adds the obstacles it is immune to and one marker component. It also bumps one item
        // counter: SUPER uses the lower slot of its pair, any other power the next slot up (RED
        // 4/5, YELLOW 10/11, BLUE 1/2, PINK 7/8).
        switch (this.type) {
            // Any color without a case here gets no immunity, no marker component and no counter
            // bump.
            case RED:
                playerAnim.immuneTo.add(ObstacleType.PLANE);
                character.add(this.game.engine.createComponent(HitBox.class));
                if (this.difficulty == Power.SUPER)
                    GameState.getInstance().itemCounts.items[4]++;
                else GameState.getInstance().itemCounts.items[5]++;
                break;
            case YELLOW:
                playerAnim.immuneTo.add(ObstacleType.TRUCK);
                character.add(this.game.engine.createComponent(Spare.class));
                if (this.difficulty == Power.SUPER)
                    GameState.getInstance().itemCounts.items[10]++;
                else GameState.getInstance().itemCounts.items[11]++;
                break;
            // BLUE is the only color immune to two obstacles.
            case BLUE:
                playerAnim.immuneTo.add(ObstacleType.WEB);
                playerAnim.immuneTo.add(ObstacleType.ROBOT);
                character.add(this.game.engine.createComponent(Pause.class));
                if (this.difficulty == Power.SUPER)
                    GameState.getInstance().itemCounts.items[1]++;
                else GameState.getInstance().itemCounts.items[2]++;
                break;
            case PINK:
                playerAnim.immuneTo.add(ObstacleType.POLICE);
                character.add(this.game.engine.createComponent(IdleMarker.class));
                if (this.difficulty == Power.SUPER)
                    GameState.getInstance().itemCounts.items[7]++;
                else GameState.getInstance().itemCounts.items[8]++;
                break;
        }

        // Every character starts in RUN, so JumpLandListener does nothing until something sets the
        // state to JUMP.
        playerAnim.state = Motion.RUN;
        playerAnim.speed = animationSpeed;
        transform.position.z = 0.0F;
        // The collision bounds are 35 by 56 for every color and power.
        bound.bounds.width = 35.0F;
        bound.bounds.height = 56.0F;
        // The velocity is copied from the current scroll velocity at spawn time, so later changes
        // to GameState do not move this character. The acceleration of -2000 on y pulls it
        // downward each step.
        moveState.velocity.set(GameState.getInstance().scrollVelocity);
        moveState.acceleration.set(0.0F, -2000.0F);
        transform.position.y = y;
        transform.position.x = x;
        // This is copied after the set above, so both components start with equal but separate
        // velocity values.
        playerAnim.velocity.set(moveState.velocity);
        SpriterAsset characterAsset = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER);
        drawingSprite.drawable = characterAsset.drawer;
        com.brashmonkey.spriter.Data spriterData = characterAsset.data;
        playerAnim.animationName = this.type.fileName;
        playerAnim.animations = this.type.animations;
        playerAnim.power = this.difficulty;
        // The animation entry is chosen by power. Its run animation and speed drive both the first sprite
        // animation and the jump-landing restore in JumpLandListener.
        playerAnim.currentAnimations = playerAnim.animations.get(playerAnim.power);
        // The sprite is drawn from the pool by the color's entity name, then started on the run
        // animation at 0.7 scale.
        drawingSprite.sprite = PoolManager.getInstance().obtain(spriterData.getEntity(this.type.fileName));
        drawingSprite.sprite.setAnimation(playerAnim.currentAnimations.run);
        drawingSprite.sprite.setScale(0.7F);
        drawingSprite.sprite.speed = playerAnim.currentAnimations.speed;
        // Every new character starts invulnerable.
        playerAnim.invulnerable = true;
        character.add(playerAnim);
        character.add(transform);
        character.add(drawingSprite);
        character.add(bound);
        character.add(hidden);
        character.add(moveState);
        character.add(queue);
        character.add(speed);
        character.add(action);
        character.add(scale);
        // All components are attached before addEntity, so the engine receives the character with
        // its full set at once.
        this.game.engine.addEntity(character);
        this.entity.add(this.game.engine.createComponent(Tag.class));
        // The flag is cleared only after the character is in the engine and the source entity is
        // tagged.
        this.game.mergeInProgress = false;

        long time = System.nanoTime();
        // This is the time in seconds since startTime. For example, 1,200,000,000 ns gives 1.2,
        // and a startTime still in the future gives a negative value.
        float offset = (time - this.game.startTime) / 1.0E9F;
        // At 2 seconds or more the hint is shown now. Below that, the hint is postponed and the
        // next window is pushed 3 seconds ahead.
        if (offset >= 2.0F)
            this.game.addColorHint(this.type, this.difficulty);
        else {
            // After this, another spawn within the next 3 seconds sees a negative offset and takes
            // the 4-second delay.
            this.game.startTime = time + 3000000000L;
            // For example, an offset of 1.2 schedules the hint after 3 seconds. An offset of -2.5,
            // caused by an earlier postponement, waits 4 seconds.
            this.game.backgroundSlides.addAction(Actions.sequence(Actions.delay((offset > 0.0F) ? 3.0F : 4.0F),
                    Actions.run(new DelayedSpawn(this, x, y, this.type, this.difficulty))));
        }
    }
}
