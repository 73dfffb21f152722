/*
 * Holds the game's session state as one lazily created instance: per-run counters, runner tallies,
 * per-vehicle velocities, the level table and the rescued-item tallies. Static helpers read and
 * write the best score, the medal and their submitted flags in the "info" preferences store, and
 * every write is flushed at once. loadLevels parses data/level/level.txt and must run before
 * currentLevel or currentRank is used. reset and clearItems zero per-run fields between runs.
 * invoke turns PendingAction events into bonusScore, and tickStage and tickCooldown step the
 * energy and cooldown counters, reporting through their boolean result whether the step applied.
 */
package com.rennovel.escaptain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.rennovel.escaptain.component.PathType;

import java.util.HashMap;

public final class GameState implements ObjectCallback
{
   /**
    * Created by the first getInstance call and kept from then on; every caller shares this one
    * object.
    */
   private static GameState instance;
   /**
    * Resolved during class initialisation, so the libGDX application must already exist before any
    * member of GameState is first touched; all static accessors below share this one store.
    */
   private static Preferences prefs = Gdx.app.getPreferences("info");
   public BitmapFont font;
   public LevelData currentLevel;
   public int level;
   public int energy;
   public int cooldown;
   public int stageTicks;
   public int rescuedCount;
   public int lives;
   public int stars;
   public int gems;
   public int sparks;
   public int tokens;
   public int wave;
   public int hits;
   public int misses;
   public int bonusCount;
   public int bonusScore;
   public int steps;
   public int combo;
   public int streak;
   public int lastMedal;
   public int liveObstacleCount;
   /**
    * Runner counts StatsSystem rebuilds every update: per colour, per power component, and the
    * powered ones at SUPER_TWO (superCount) or below (normalCount); maxPlayers is the most runners
    * seen at once.
    */
   public int redCount, yellowCount, blueCount, pinkCount, hitBoxCount, spareCount, pauseCount, idleMarkerCount,
         superCount, normalCount, maxPlayers;
   public Array<LevelData> levels;
   public float multiplier;
   public float timer;
   /**
    * Twelve slots once the constructor sets size. invoke adds rescued counts into slot 3 for red,
    * 9 for yellow, 0 for blue and 6 for pink.
    */
   public IntArray itemCounts;
   /**
    * Filled with one Vector2 per Vehicle constant by the constructor, and reset zeroes the entries
    * in place rather than replacing them.
    */
   public HashMap<Vehicle, Vector2> velocityByVehicle;
   public Vector2 scrollVelocity;
   /**
    * A private copy of white, so reset's tint.set(Color.WHITE) changes this object and never the
    * shared Color.WHITE constant.
    */
   public Color tint;
   public boolean running;

   private GameState()
   {
      levels = new Array();
      timer = 0.0F;
      stageTicks = 0;
      liveObstacleCount = 0;
      energy = 0;
      cooldown = 0;
      combo = 0;
      tint = new Color(Color.WHITE);
      // The argument only reserves capacity; size stays 0 until it is set explicitly at the end of
      // the constructor.
      itemCounts = new IntArray(12);
      scrollVelocity = new Vector2();
      velocityByVehicle = new HashMap();
      Vehicle[] vehicles = Vehicle.values();
      int count = vehicles.length;

      // One vector per vehicle kind, so every later lookup by Vehicle, as in reset, finds a
      // non-null entry.
      for (int index = 0; index < count; ++index)
      {
         Vehicle c = vehicles[index];
         this.velocityByVehicle.put(c, new Vector2());
      }

      multiplier = 1.0F;
      // Makes all 12 zero-filled slots live. Without it, the loops in reset and clearItems would
      // run zero times, because they are bounded by size.
      itemCounts.size = 12;
   }

   /**
    * Returns 0 when no score has been stored yet.
    */
   public static int getScore()
   {
      return prefs.getInteger("score", 0);
   }

   /**
    * Overwrites whatever is stored, with no comparison against the previous best; flushing at once
    * writes the value to the backing store.
    */
   public static void setScore(int score)
   {
      prefs.putInteger("score", score);
      prefs.flush();
   }

   public static void setMedal(String item)
   {
      prefs.putString("medal", item);
      prefs.flush();
   }

   /**
    * The key string must match the one isScoreSubmitted reads, character for character, or the
    * flag is written and never found.
    */
   public static void setScoreSubmitted(boolean value)
   {
      prefs.putBoolean("score_submited", value);
      prefs.flush();
   }

   /**
    * A bounds-checked lookup: any value below 0 or at least Rank.values().length yields null
    * instead of throwing.
    */
   public static Rank rankAt(int value)
   {
      return value >= 0 && value < Rank.values().length ? Rank.values()[value] : null;
   }

   public static void setMedalSubmitted(boolean value)
   {
      prefs.putBoolean("medal_submited", value);
      prefs.flush();
   }

   public static boolean isScoreSubmitted()
   {
      return prefs.getBoolean("score_submited", false);
   }

   /**
    * Empty string when no medal has been stored.
    */
   public static String getMedal()
   {
      return prefs.getString("medal", "");
   }

   /**
    * The one-argument getBoolean in libGDX Preferences defaults to false, the same default
    * isScoreSubmitted passes explicitly.
    */
   public static boolean isMedalSubmitted()
   {
      return prefs.getBoolean("medal_submited");
   }

   /**
    * The constructor does not load levels, so currentLevel stays null until loadLevels is called
    * on the returned instance.
    */
   public static final GameState getInstance()
   {
      if (instance == null)
      {
         instance = new GameState();
      }

      return instance;
   }

   @Override
    public final void invoke(Object param)
   {
      if (param instanceof PendingAction)
      {
         PendingAction action = (PendingAction)param;
         switch (action.state)
         {
            case RESCURE:
               int total = 0;
               for (int i = 0, n = action.items.size; i < n; ++i)
               {
                  Pair item = (Pair)action.items.get(i);
                  int cl = ((Integer)LookupTables.getInstance().colorScores.get((BallColor)item.first)).intValue();
                  total += ((Integer)item.second).intValue() * cl;
                  // Only the four named colours are tallied into itemCounts; any other BallColor
                  // still adds to total but to no slot.
                  switch ((BallColor)item.first)
                  {
                     case RED:
                        itemCounts.items[3] += ((Integer)item.second).intValue();
                        break;
                     case YELLOW:
                        itemCounts.items[9] += ((Integer)item.second).intValue();
                        break;
                     case BLUE:
                        itemCounts.items[0] += ((Integer)item.second).intValue();
                        break;
                     case PINK:
                        itemCounts.items[6] += ((Integer)item.second).intValue();
                        break;
                     default:

                        break;
                  }
               }

               // Example: items (RED, 2) and (BLUE, 1) with colour scores 10 and 20 give total
               // 2*10 + 1*20 = 40. An active action with count 3 adds 120, and an inactive one
               // adds 40.
               bonusScore += (action.active ? action.count : 1) * total;
               break;
            case ATTACK:
               ObstacleType type  = action.type;
               bonusScore += action.count * ((Integer)LookupTables.getInstance().typeScores.get(type)).intValue();
               // ATTACK falls through into default, which only breaks, so nothing further runs for
               // it.
               default:
                  break;
            }
         }

   }

   /**
    * Builds one LevelData per Level constant that has a same-named object in the JSON root, in
    * Level declaration order. Keys that are absent leave the LevelData defaults in place. Calling
    * it again appends a second copy of each level, because levels is never cleared here.
    */
   public final void loadLevels()
   {
      JsonReader reader = new JsonReader();
      JsonValue root = reader.parse(Gdx.files.internal("data/level/level.txt"));


      for (Level level : Level.values()) {

         JsonValue levelObject = root.get(level.name());
         // A Level with no object in the file is skipped, so levels can hold fewer entries than
         // Level has constants.
         if (levelObject == null) {
            continue;
         }

         final LevelData levelData = new LevelData();
         // Keeps the Level ordinal even when earlier levels were skipped, so it is not always the
         // position in levels. currentRank reads it as a Rank ordinal.
         levelData.levelIndex = level.ordinal();


         final JsonValue limitPassLv = levelObject
                 .get("LIMIT_PASS_LV");
         if (limitPassLv != null) {
            levelData.prisonerCount = limitPassLv.asInt();
         }

         final JsonValue speed = levelObject.get("speed");
         if (speed != null) {
            levelData.speed = speed.asInt();
         }

         final JsonValue needItem = levelObject
                 .get("specialNeed");
         if (needItem != null) {
            levelData.specialCount = needItem.asInt();
         }

         final JsonValue tileTypes = levelObject
                 .get("floor");
         if (tileTypes != null) {
            // Names match case-insensitively. LANDSLIDE maps to PathType.LAND_SLIDE, and any
            // unrecognised name is dropped without an error.
            final String[] colors = tileTypes.asStringArray();
            if (colors != null) {
               for (int i = 0; i < colors.length; i++) {
                  final String aColor = colors[i];
                  if (aColor.equalsIgnoreCase("NONE")) {
                     levelData.tiles.add(PathType.NONE);
                  } else if (aColor.equalsIgnoreCase("SLOOP")) {
                     levelData.tiles.add(PathType.SLOOP);
                  } else if (aColor.equalsIgnoreCase("LANDSLIDE")) {
                     levelData.tiles.add(PathType.LAND_SLIDE);
                  }
               }
            }
         }

         final JsonValue obtaclesType = levelObject
                 .get("obstacle");
         if (obtaclesType != null) {
            // An unknown obstacle name is skipped, so this list can be shorter than the
            // percentObstacle list that follows.
            final String[] colors = obtaclesType.asStringArray();
            if (colors != null) {
               for (int i = 0; i < colors.length; i++) {
                  final String aColor = colors[i];
                  if (aColor.equalsIgnoreCase("ROBOT")) {
                     levelData.obstacles.add(ObstacleType.ROBOT);
                  } else if (aColor.equalsIgnoreCase("TRUCK")) {
                     levelData.obstacles.add(ObstacleType.TRUCK);
                  } else if (aColor.equalsIgnoreCase("PLANE")) {
                     levelData.obstacles.add(ObstacleType.PLANE);
                  } else if (aColor.equalsIgnoreCase("POLICE")) {
                     levelData.obstacles.add(ObstacleType.POLICE);
                  }
               }
            }
         }

         final JsonValue percentObtacles = levelObject
                 .get("percentObstacle");
         if (percentObtacles != null) {
            // Kept in file order, with no check that its length matches the obstacle list.
            final int[] percents = percentObtacles.asIntArray();
            if (percents != null) {
               for (int i = 0; i < percents.length; i++) {
                  final int aValue = percents[i];
                  levelData.obstaclePercents.add(aValue);
               }
            }
         }

         final JsonValue prisonPartners = levelObject
                 .get("prison");
         if (prisonPartners != null) {
            final String[] colors = prisonPartners.asStringArray();
            if (colors != null) {
               for (int i = 0; i < colors.length; i++) {
                  final String aColor = colors[i];
                  if (aColor.equalsIgnoreCase("RED")) {
                     levelData.prisoners.add(CharacterType.RED);
                  } else if (aColor.equalsIgnoreCase("YELLOW")) {
                     levelData.prisoners.add(CharacterType.YELLOW);
                  } else if (aColor.equalsIgnoreCase("BLUE")) {
                     levelData.prisoners.add(CharacterType.BLUE);
                  } else if (aColor.equalsIgnoreCase("PINK")) {
                     levelData.prisoners.add(CharacterType.PINK);
                  }
               }
            }
         }

         final JsonValue percentPartners = levelObject
                 .get("percentPrison");
         if (percentPartners != null) {
            // Kept in file order, independent of how many prison names were recognised.
            final int[] percents = percentPartners.asIntArray();
            if (percents != null) {
               for (int i = 0; i < percents.length; i++) {
                  final int aValue = percents[i];
                  levelData.prisonerPercents.add(aValue);
               }
            }
         }

         final JsonValue truckLevels = levelObject
                 .get("truck_lv");
         if (truckLevels != null) {
            final int[] levelsS = truckLevels.asIntArray();
            if (levelsS != null) {
               for (int i = 0; i < levelsS.length; i++) {
                  final int aLevel = levelsS[i];
                  levelData.truckLevels.add(aLevel);
               }
            }
         }

         final JsonValue formObtacles = levelObject.get("form");
         if (formObtacles != null) {
            // Parsed by the same name table as the obstacle list, but stored separately in
            // formObstacles.
            final String[] colors = formObtacles.asStringArray();
            if (colors != null) {
               for (int i = 0; i < colors.length; i++) {
                  final String aColor = colors[i];
                  if (aColor.equalsIgnoreCase("ROBOT")) {
                     levelData.formObstacles.add(ObstacleType.ROBOT);
                  } else if (aColor.equalsIgnoreCase("TRUCK")) {
                     levelData.formObstacles.add(ObstacleType.TRUCK);
                  } else if (aColor.equalsIgnoreCase("PLANE")) {
                     levelData.formObstacles.add(ObstacleType.PLANE);
                  } else if (aColor.equalsIgnoreCase("POLICE")) {
                     levelData.formObstacles.add(ObstacleType.POLICE);
                  }
               }
            }
         }
         levels.add(levelData);
         }
      // Starts on the first loaded level. If the file yielded no level, Array.get(0) throws
      // because size is 0.
      currentLevel = levels.get(0);
   }

   /**
    * Clears per-run progress. It leaves level, lives, gems, sparks, tokens, hits, misses, steps,
    * timer, running, the runner tallies and currentLevel untouched.
    */
   public final void reset()
   {
      stars = 0;
      rescuedCount = 0;
      stageTicks = 0;
      energy = 0;
      cooldown = 0;
      liveObstacleCount = 0;
      wave = 0;
      scrollVelocity.set(0.0F, 0.0F);
      Vehicle[] vehicles = Vehicle.values();
      int count = vehicles.length;

      for (int index = 0; index < count; ++index)
      {
         Vehicle c = vehicles[index];
         // Zeroed in place, so any code holding one of these vectors sees the reset.
         velocityByVehicle.get(c).set(0.0F, 0.0F);
      }

      multiplier = 1.0F;
      bonusCount = 0;
      lastMedal = 0;
      bonusScore = 0;
      tint.set(Color.WHITE);
      streak = 0;
      combo = 0;

      for (int i = 0; i < itemCounts.size; ++i)
      {
         itemCounts.set(i, 0);
      }

   }

   /**
    * Performs the same zeroing as the end of reset, without touching any other field.
    */
   public final void clearItems()
   {
      for (int i = 0; i < itemCounts.size; ++i)
      {
         itemCounts.set(i, 0);
      }

   }

   /**
    * Throws when levelIndex is not a valid Rank ordinal, unlike rankAt, which returns null.
    */
   public final Rank currentRank()
   {
      // currentLevel is null until loadLevels has run, so calling this earlier fails.
      return Rank.values()[currentLevel.levelIndex];
   }

   /**
    * Counts one more rescue and restarts the stage tick count, then raises energy by one while it
    * is below 50; the result is true only when energy rose. Example: energy 49 becomes 50 and
    * returns true; the next call leaves it at 50 and returns false, though rescuedCount still
    * increments.
    */
   public final boolean tickStage()
   {
      ++rescuedCount;
      stageTicks = 0;
      if (energy < 50)
      {
         ++energy;
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Returns true once cooldown is 0; otherwise it spends one step and returns false. A cooldown
    * of 2 gives false, false, then true.
    */
   public final boolean tickCooldown()
   {
      if (cooldown > 0)
      {
         --cooldown;
         return false;
      }
      else
      {
         return true;
      }
   }
}
