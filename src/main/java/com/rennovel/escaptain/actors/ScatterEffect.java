/*
 * Plays a short gathering animation. For the given entities, play builds one CharacterActor each
 * from a pooled Spriter player and slides them over 0.2 s to the position of the rightmost entity.
 * After the same 0.2 s, a ScatterCallback passes that point to the listener. finish returns each
 * player to PoolManager and detaches the group; it needs play to have run first, since sprites is
 * null until then.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.rennovel.escaptain.AnimationType;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.cache.ComponentMapperCache;
import com.rennovel.escaptain.cache.PoolManager;
import com.rennovel.escaptain.component.EntityActor;
import com.rennovel.escaptain.component.ColoredSprite;
import com.rennovel.escaptain.component.Transform;

public final class ScatterEffect extends Group implements EntityActor
{
   private Array sprites;

   public final ScatterEffect play(EffectContext context, PositionListener listener)
   {
      OrthographicCamera camera = context.camera;
      // The list is reused across plays, and clearing it forgets the actors of an earlier play, so
      // finish should release their players before play is called again.
      if (this.sprites == null)
      {
         this.sprites = new Array();
      }
      this.sprites.clear();
      // Because the search starts at x = 0, only entities with positive x can be chosen; if none
      // has one, the point stays at (0, 0). On equal x, the first such entity wins.
      float x = 0.0F;
      float y = 0.0F;
      // the rightmost entity is the gathering point
      for(Entity entity : (Iterable<Entity>) context.sprites)
      {
         Transform transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
         if(x < transform.position.x)
         {
            x = transform.position.x;
            y = transform.position.y;
         }
      }
      for(Entity entity : (Iterable<Entity>) context.sprites)
      {
         ColoredSprite sprite = ComponentMapperCache.getInstance().getMapper(ColoredSprite.class).get(entity);
         Transform transform = ComponentMapperCache.getInstance().getMapper(Transform.class).get(entity);
         final CharacterActor actor = new CharacterActor();
         actor.renderer = GameAssets.getInstance().getCharacter(AnimationType.CHARACTER).drawer;
         actor.sprite = PoolManager.getInstance().obtain(sprite.sprite.getEntity());
         actor.sprite.setScale(0.7F);
         actor.setPosition(transform.position.x, transform.position.y);
         this.addActor(actor);
         // act(0) moves the sprite to its start position before the first frame is drawn.
         actor.act(0.0F);
         actor.addAction(Actions.sequence(Actions.moveTo(x,y, 0.2F, Interpolation.pow2Out)));
         this.sprites.add(actor);
      }
      // Without the transform matrix, children are drawn in entity coordinates directly, as long
      // as the group itself stays at the origin.
      this.setTransform(false);
      this.addAction(Actions.sequence(Actions.delay(0.2F), Actions.run(new com.rennovel.escaptain.actors.ScatterCallback(this, listener, x, y))));
      return this;
   }

   @Override
   public final void finish()
   {
      for(int i = 0, n = this.sprites.size; i < n; i++)
      {
         CharacterActor actor = (CharacterActor)this.sprites.get(i);
         PoolManager.getInstance().release(actor.sprite);
      }
      this.sprites.clear();
      this.clear();
      this.remove();
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
   }
}
