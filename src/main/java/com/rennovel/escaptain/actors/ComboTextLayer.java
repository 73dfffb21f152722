/*
 * Shows floating score popups for PendingAction events using PopupText labels taken from a pool.
 * An active event first shows a COMBO label, and every event shows a "+points" label. Each label
 * fades in over 0.2 s, holds for 1.6 s and fades out over 0.2 s while drifting 200 units up and
 * right, then hides itself. act hands hidden labels back to the pool, whose reset detaches them
 * from this group. Label colours cycle through four entries, one step per event.
 */
package com.rennovel.escaptain.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovel.escaptain.BallColor;
import com.rennovel.escaptain.GameAssets;
import com.rennovel.escaptain.LookupTables;
import com.rennovel.escaptain.ObjectCallback;
import com.rennovel.escaptain.Pair;
import com.rennovel.escaptain.PendingAction;
import com.rennovel.escaptain.cache.IntStringCache;
import com.rennovel.escaptain.component.EntityActor;

public final class ComboTextLayer extends Group implements ObjectCallback, EntityActor
{
   /**
    * Incremented before it is used, so the first event gets the second colour, not yellow.
    */
   private int colorIndex;
   private Array colors;
   private Pool pool;

   public ComboTextLayer()
   {
      this.pool = new TextPool(this);
      this.colors = new Array(new Color[]{Color.YELLOW, new Color(0.0F, 0.99215686F, 0.99215686F, 1.0F), new Color(1.0F, 0.15686275F, 0.15686275F, 1.0F), new Color(0.23529412F, 1.0F, 0.23529412F, 1.0F)});
      this.colorIndex = 0;
   }

   @Override
   public final void finish() {
      this.clear();
      this.remove();
      this.pool.clear();
   }

   @Override
   public final void invoke(Object param) {
      if (param instanceof PendingAction) {
         PendingAction action = (PendingAction)param;
         ++this.colorIndex;
         if (this.colorIndex >= this.colors.size) {
            this.colorIndex = 0;
         }

         float x;
         float y;
         // For active events the score label is anchored at the COMBO label's right edge and
         // vertical middle; otherwise it starts at the event origin.
         if (((PendingAction)param).active) {
            PopupText text = (PopupText)this.pool.obtain();
            text.setFont(GameAssets.getInstance().fonts.defaultFont);
            text.wrapWidth = 500.0F;
            text.align = 0;
            text.setText("COMBO");
            text.setPosition(((PendingAction)param).originX, ((PendingAction)param).originY);
            text.setColor((Color)this.colors.get(this.colorIndex));
            text.setScale(0.8F, 0.6F);
            text.getColor().a = 0.0F;
            text.setVisible(true);
            text.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(200.0F, 200.0F, 2.0F), Actions.sequence(Actions.alpha(1.0F, 0.2F), Actions.delay(1.6F), Actions.alpha(0.0F, 0.2F))), Actions.visible(false)));
            this.addActor(text);
            // Measured after setScale, so the width reflects the 0.8 by 0.6 drawn size.
            x = text.getX() + text.getTextBounds().width;
            y = text.getY() + text.getTextBounds().height / 2.0F;
         } else {
            x = action.originX;
            y = action.originY;
         }

         PopupText text = (PopupText)this.pool.obtain();
         text.setFont(GameAssets.getInstance().fonts.defaultFont);
         StringBuilder builder;
         int score;
         // Computes the same points GameState.invoke adds to bonusScore, so the label shows the
         // score change. Example: a rescue total of 40 with an active count of 3 shows +120.
         switch (action.state) {
            case RESCURE:

               score = 0;
               for (int i = 0, n = action.items.size; i < n; ++i) {
                  Pair item = (Pair)action.items.get(i);
                  int cl = ((Integer)LookupTables.getInstance().colorScores.get((BallColor)item.first)).intValue();
                  score += ((Integer)item.second).intValue() * cl;
               }

               builder = new StringBuilder("+");
               text.text = builder.append(IntStringCache.getInstance().get(score
                               * (((PendingAction)param).active ? ((PendingAction)param).count : 1))).toString();
               break;
            case ATTACK:
               builder = new StringBuilder("+");
               score = ((Integer)LookupTables.getInstance().typeScores.get(action.type)).intValue();
               text.text = builder.append(IntStringCache.getInstance().get(score
                               * ((PendingAction)param).count)).toString();

               default:
                  break;
            }
         text.wrapWidth = 500.0F;
         text.align = 0;
         text.setPosition(x, y);
         text.setColor((Color)this.colors.get(this.colorIndex));
         text.setScale(1.2F, 1.0F);
         text.getColor().a = 0.0F;
         text.setVisible(true);
         text.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(200.0F, 200.0F, 2.0F), Actions.sequence(Actions.alpha(1.0F, 0.2F), Actions.delay(1.6F), Actions.alpha(0.0F, 0.2F))), Actions.visible(false)));
         this.addActor(text);
      }
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
      Object[] items = this.getChildren().begin();
      int i = 0;

      for(int n = this.getChildren().size; i < n; ++i) {
         Actor actor = (Actor)items[i];
         PopupText text = (PopupText)actor;
         if (!text.isVisible()) {
            this.pool.free(text);
         }
      }

      this.getChildren().end();
   }
}
