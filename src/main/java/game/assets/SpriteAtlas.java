/*
 * Loads every sprite texture into static lists when an instance is constructed; the static getters
 * then return textures by index from those lists. The first source supplies the empty sprite and
 * every non-letter list, while three letter sets come from the other sources. Because the lists
 * are static, a getter called before any constructor has run meets a null list and throws
 * NullPointerException, and each later construction replaces every list. Valid indices for each
 * getter run from 0 to the inclusive loop bound used for that list in the constructor.
 */
package game.assets;

import game.graphics.Texture;
import texture.TextureSource;

import game.util.SpriteList;

public final class SpriteAtlas {
    /**
     * Public and loaded from the first source under "empty", so callers read it directly rather
     * than through a getter.
     */
    public static Texture emptySprite;
    private static SpriteList bulletSprites;
    private static SpriteList fireSprites;
    private static SpriteList debrisSprites;
    private static SpriteList enemySprites;
    private static SpriteList exploSprites;
    private static SpriteList playerSprites;
    private static SpriteList blastSprites;
    private static SpriteList powerUpSprites;
    private static SpriteList starSprites;
    private static SpriteList menuSprites;
    private static SpriteList uiSprites;
    private static SpriteList frameSprites;
    private static SpriteList explosionSprites;
    private static SpriteList bigExploSprites;
    private static SpriteList bossBarSprites;
    private static SpriteList barSprites;
    private static SpriteList barFillSprites;
    private static SpriteList letterSpritesA;
    private static SpriteList letterSpritesB;
    private static SpriteList letterSpritesC;
    private static SpriteList rankSprites;
    private static SpriteList shipSprites;
    private static SpriteList bossSprites;
    private static SpriteList platformSprites;
    private static SpriteList promoSprites;

    /**
     * Indices 0-28, holding textures "add0" to "add28".
     */
    public static Texture getPowerUpSprite(int index) {
        return (Texture) powerUpSprites.get(index);
    }

    public static Texture getBulletSprite(int index) {
        return (Texture) bulletSprites.get(index);
    }

    /**
     * Reads bigExploSprites, which holds the three textures "barb0" to "barb2", so only indices
     * 0-2 are valid.
     */
    public static Texture getBarBorderSprite(int index) {
        return (Texture) bigExploSprites.get(index);
    }

    /**
     * Reads bossBarSprites, which holds "barh0" to "barh6" (indices 0-6).
     */
    public static Texture getHealthBarSprite(int index) {
        return (Texture) bossBarSprites.get(index);
    }

    /**
     * Holds "bars0" to "bars3", so indices 0-3.
     */
    public static Texture getBarFillSprite(int index) {
        return (Texture) barFillSprites.get(index);
    }

    public static Texture getBlastSprite(int index) {
        return (Texture) blastSprites.get(index);
    }

    public static Texture getBossSprite(int index) {
        return (Texture) bossSprites.get(index);
    }

    /**
     * State 0 gives ui3 and state 1 gives ui4; any other value, negative ones included, gives ui5.
     */
    public static Texture getUiStateSprite(int state) {
        return state == 0 ? (Texture) uiSprites.get(3) :
                (state == 1 ? (Texture) uiSprites.get(4) : (Texture) uiSprites.get(5));
    }

    public static Texture getDebrisSprite(int index) {
        return (Texture) debrisSprites.get(index);
    }

    public static Texture getEnemySprite(int index) {
        return (Texture) enemySprites.get(index);
    }

    /**
     * Reads barSprites, which holds the 28 textures "eb0" to "eb27".
     */
    public static Texture getEnemyBulletSprite(int index) {
        return (Texture) barSprites.get(index);
    }

    public static Texture getExplosionSprite(int index) {
        return (Texture) explosionSprites.get(index);
    }

    public static Texture getFireSprite(int index) {
        return (Texture) fireSprites.get(index);
    }

    public static Texture getFrameSprite(int index) {
        return (Texture) frameSprites.get(index);
    }

    // Digits fill indices 0-9; characters from '[' (91) follow at index 10
    public static Texture getLetterSprite(char letter) {
        // Example: 'a' (97) is at least 91, so it reads index 97 - 81 = 16, the texture loaded as
        // "lettera". '}' (125) reads index 44, which the constructor fills with "letter}". '7'
        // (55) reads 55 - 48 = 7.
        return letter >= 91 ? (Texture) letterSpritesA.get(letter - 81) : (Texture) letterSpritesA.get(letter - 48);
    }

    /**
     * Uses the same index mapping as getLetterSprite, over the letter set loaded from the fourth
     * source.
     */
    public static Texture getLetterSpriteB(char letter) {
        return letter >= 91 ? (Texture) letterSpritesB.get(letter - 81) : (Texture) letterSpritesB.get(letter - 48);
    }

    /**
     * Uses the same index mapping as getLetterSprite, over the letter set loaded from the third
     * source.
     */
    public static Texture getLetterSpriteC(char letter) {
        return letter >= 91 ? (Texture) letterSpritesC.get(letter - 81) : (Texture) letterSpritesC.get(letter - 48);
    }

    public static Texture getMenuSprite(int index) {
        return (Texture) menuSprites.get(index);
    }

    public static Texture getPlatformSprite(int index) {
        return (Texture) platformSprites.get(index);
    }

    public static Texture getPlayerSprite(int index) {
        return (Texture) playerSprites.get(index);
    }

    public static Texture getPromoSprite(int index) {
        return (Texture) promoSprites.get(index);
    }

    public static Texture getShipSprite(int index) {
        return (Texture) shipSprites.get(index);
    }

    public static Texture getStarSprite(int index) {
        return (Texture) starSprites.get(index);
    }

    /**
     * Indices 0-27; getUiStateSprite picks from slots 3-5 of this same list.
     */
    public static Texture getUiSprite(int index) {
        return (Texture) uiSprites.get(index);
    }

    /**
     * Reads exploSprites, which holds "wreck0" to "wreck5", so indices 0-5.
     */
    public static Texture getWreckSprite(int index) {
        return (Texture) exploSprites.get(index);
    }

    /**
     * Assigns only static fields, so the instance itself carries no state. Parameter order does
     * not match letter-set order: the second source fills set A, the fourth fills set B and the
     * third fills set C.
     */
    public SpriteAtlas(TextureSource textureSource1, TextureSource textureSource2, TextureSource textureSource3, TextureSource textureSource4) {
        int i;
        emptySprite = textureSource1.load("empty");
        letterSpritesA = new SpriteList();
        for (i = 0; i <= 9; i++) letterSpritesA.add(textureSource2.load("letter" + i));
        // Adds 33 textures named after characters 91 to 123, at indices 10-42. getLetterSprite's
        // "letter - 81" mapping depends on this.
        for (i = 91; i <= 123; i++) letterSpritesA.add(textureSource2.load("letter" + (char) i));
        // The three extras land at indices 43, 44 and 45. That puts "letter}" at 44, which is
        // exactly where '}' (125 - 81) maps.
        letterSpritesA.add(textureSource2.load("letter_s"));
        letterSpritesA.add(textureSource2.load("letter}"));
        letterSpritesA.add(textureSource2.load("letter_sl"));
        letterSpritesB = new SpriteList();
        // Same layout as set A, loaded from the fourth source.
        for (i = 0; i <= 9; i++) letterSpritesB.add(textureSource4.load("letter" + i));
        for (i = 91; i <= 123; i++) letterSpritesB.add(textureSource4.load("letter" + (char) i));
        letterSpritesB.add(textureSource4.load("letter_s"));
        letterSpritesB.add(textureSource4.load("letter}"));
        letterSpritesB.add(textureSource4.load("letter_sl"));
        letterSpritesC = new SpriteList();
        // Same layout as set A, loaded from the third source.
        for (i = 0; i <= 9; i++) letterSpritesC.add(textureSource3.load("letter" + i));
        for (i = 91; i <= 123; i++) letterSpritesC.add(textureSource3.load("letter" + (char) i));
        letterSpritesC.add(textureSource3.load("letter_s"));
        letterSpritesC.add(textureSource3.load("letter}"));
        letterSpritesC.add(textureSource3.load("letter_sl"));
        platformSprites = new SpriteList();
        // Bounds are inclusive, so 0..31 loads 32 textures; each count below is its bound plus
        // one.
        for (i = 0; i <= 31; i++) platformSprites.add(textureSource1.load("plat" + i));
        bulletSprites = new SpriteList();
        for (i = 0; i <= 13; i++) bulletSprites.add(textureSource1.load("b" + i));
        fireSprites = new SpriteList();
        for (i = 0; i <= 13; i++) fireSprites.add(textureSource1.load("f" + i));
        debrisSprites = new SpriteList();
        for (i = 0; i <= 50; i++) debrisSprites.add(textureSource1.load("d" + i));
        enemySprites = new SpriteList();
        for (i = 0; i <= 15; i++) enemySprites.add(textureSource1.load("enemy" + i));
        exploSprites = new SpriteList();
        for (i = 0; i <= 5; i++) exploSprites.add(textureSource1.load("wreck" + i));
        playerSprites = new SpriteList();
        for (i = 0; i <= 16; i++) playerSprites.add(textureSource1.load("player" + i));
        barSprites = new SpriteList();
        for (i = 0; i <= 27; i++) barSprites.add(textureSource1.load("eb" + i));
        powerUpSprites = new SpriteList();
        for (i = 0; i <= 28; i++) powerUpSprites.add(textureSource1.load("add" + i));
        starSprites = new SpriteList();
        for (i = 0; i <= 7; i++) starSprites.add(textureSource1.load("star" + i));
        menuSprites = new SpriteList();
        for (i = 0; i <= 38; i++) menuSprites.add(textureSource1.load("menu" + i));
        uiSprites = new SpriteList();
        for (i = 0; i <= 27; i++) uiSprites.add(textureSource1.load("ui" + i));
        frameSprites = new SpriteList();
        for (i = 0; i <= 10; i++) frameSprites.add(textureSource1.load("frame" + i));
        explosionSprites = new SpriteList();
        for (i = 0; i <= 10; i++) explosionSprites.add(textureSource1.load("explosion" + i));
        blastSprites = new SpriteList();
        for (i = 0; i <= 11; i++) blastSprites.add(textureSource1.load("be" + i));
        bossBarSprites = new SpriteList();
        for (i = 0; i <= 6; i++) bossBarSprites.add(textureSource1.load("barh" + i));
        bigExploSprites = new SpriteList();
        for (i = 0; i <= 2; i++) bigExploSprites.add(textureSource1.load("barb" + i));
        barFillSprites = new SpriteList();
        for (i = 0; i <= 3; i++) barFillSprites.add(textureSource1.load("bars" + i));
        rankSprites = new SpriteList();
        for (i = 0; i <= 9; i++) rankSprites.add(textureSource1.load("rank" + i));
        shipSprites = new SpriteList();
        for (i = 0; i <= 36; i++) shipSprites.add(textureSource1.load("sh" + i));
        bossSprites = new SpriteList();
        for (i = 0; i <= 29; i++) bossSprites.add(textureSource1.load("boss" + i));
        promoSprites = new SpriteList();
        for (i = 0; i <= 1; i++) promoSprites.add(textureSource1.load("promo" + i));
    }
}
