/*
 * Parses a level layout string into level items grouped by type range, plus the level number
 * written after the m marker. The constructor does all the parsing. The getters then hand the
 * resulting lists to the layers that build actors from them.
 */
package app.collision;

import app.game.MainGame;
import game.util.SpriteList;

public class LevelParser {
   private int levelNumber;
   private final SpriteList highEntities = new SpriteList();
   private final SpriteList lowEntities = new SpriteList();
   private final SpriteList midEntities = new SpriteList();
   private final SpriteList topEntities = new SpriteList();

   public LevelParser(TableProvider tables, boolean useDefault) {
      // useDefault selects the table's default data. Otherwise the entry keyed by
      // MainGame.lastLevel is read.
      this.parseLayout(useDefault ? tables.getDefaultData() : tables.getEntry(MainGame.lastLevel));
   }

   // Layout is "x y type/x y type/...m<number>"; entries are sorted into lists by type range.
   private void parseLayout(String layout) {
      // Only the text between the first and second m is read as the number. A string with no m
      // throws ArrayIndexOutOfBoundsException at parts[1].
      String[] parts = layout.split("m");
      String numberPart = parts[1];
      String entityPart = parts[0];
      this.levelNumber = Integer.parseInt(numberPart);
      String[] entries = entityPart.split("/");
      if (entries.length > 0) {
         String[] entryArray = entries;
         int count = entries.length;

         // Each entry needs at least three space-separated fields. An empty entity part still
         // yields one empty entry, and fields[2] then throws.
         for(int index = 0; index < count; ++index) {
            String entry = entryArray[index];
            String[] fields = entry.split(" ");
            // Types above 700 go to top, 501 to 700 go to high, 401 to 500 go to mid, and 301 to
            // 400 go to low. For example, "3 4 322" lands in low. Types of 300 or less are
            // dropped.
            if (Integer.parseInt(fields[2]) > 700) {
               this.topEntities.add(new LevelItem(Float.parseFloat(fields[0]), Float.parseFloat(fields[1]), Integer.parseInt(fields[2])));
            } else if (Integer.parseInt(fields[2]) > 500) {
               this.highEntities.add(new LevelItem(Float.parseFloat(fields[0]), Float.parseFloat(fields[1]), Integer.parseInt(fields[2])));
            } else if (Integer.parseInt(fields[2]) > 400) {
               this.midEntities.add(new LevelItem(Float.parseFloat(fields[0]), Float.parseFloat(fields[1]), Integer.parseInt(fields[2])));
            } else if (Integer.parseInt(fields[2]) > 300) {
               this.lowEntities.add(new LevelItem(Float.parseFloat(fields[0]), Float.parseFloat(fields[1]), Integer.parseInt(fields[2])));
            }
         }
      }

   }

   public SpriteList getHighEntities() {
      return this.highEntities;
   }

   public SpriteList getLowEntities() {
      return this.lowEntities;
   }

   public SpriteList getMidEntities() {
      return this.midEntities;
   }

   public SpriteList getTopEntities() {
      return this.topEntities;
   }

   public int getLevelNumber() {
      return this.levelNumber;
   }
}
