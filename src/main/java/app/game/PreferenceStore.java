/*
 * Stores the game settings in the private shared-preferences file "bsave" and copies them into
 * MainGame's static fields on construction. Reads go straight to the preferences, each with its
 * own default. Each setter writes one key through a single shared editor and applies it at once,
 * so MainGame.saveSettings causes one apply per setting. setAdsRemoved and setWeaponsUnlocked also
 * write their value back into MainGame.
 */
package app.game;

import platform.SettingsStore;

import android.content.Context;
import android.content.SharedPreferences;

import com.polgram.gallantin.AndroidLauncher;

public class PreferenceStore implements SettingsStore {

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public PreferenceStore(AndroidLauncher activity) {
        prefs = activity.getSharedPreferences("bsave", Context.MODE_PRIVATE);
        // One editor is kept for all writes; this first apply has no edits to commit.
        editor = prefs.edit();
        editor.apply();

        // Construction itself fills MainGame's static settings, so they hold the stored values
        // from then on.
        loadSettings();
    }

    private boolean isBoldLevel() {
        return prefs.getBoolean("boldlevel", false);
    }

    public boolean areAdsRemoved() {
        return prefs.getBoolean("bareadsremoved", false);
    }

    /**
     * Defaults when a key is missing: sound on, character side true, size 1, last level 1, every
     * other number 0 and every other flag false.
     */
    private void loadSettings() {
        MainGame.sound = isSoundOn();
        MainGame.adsRemoved = areAdsRemoved();
        MainGame.weaponsUnlocked = areWeaponsUnlocked();
        MainGame.charSide = isCharSide();
        MainGame.charSize = getCharSize();
        // charFixed has no getter of its own and is read here directly.
        MainGame.charFixed = prefs.getBoolean("bcfixed", false);
        MainGame.gun = getGun();
        MainGame.special = getSpecial();
        MainGame.drone = getDrone();
        MainGame.lastLevel = getLastLevel();
        MainGame.highScore = getHighScore();
        // boldLevel is only read; this class has no setter for its key.
        MainGame.boldLevel = isBoldLevel();
    }

    // Public getter methods

    public boolean areWeaponsUnlocked() {
        return prefs.getBoolean("bareweaponsunlocked", false);
    }

    public int getCharSize() {
        return prefs.getInt("bcsize", 1);
    }

    public int getDrone() {
        return prefs.getInt("bdrone", 0);
    }

    public int getGun() {
        return prefs.getInt("bgun", 0);
    }

    public int getHighScore() {
        return prefs.getInt("bhigh", 0);
    }

    public int getLastLevel() {
        return prefs.getInt("blast", 1);
    }

    public int getSpecial() {
        return prefs.getInt("bspecial", 0);
    }

    public boolean isCharSide() {
        return prefs.getBoolean("bcside", true);
    }

    public boolean isSoundOn() {
        return prefs.getBoolean("bsound", true);
    }

    // Public setter methods

    @Override
    public void setGun(int gun) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.putInt("bgun", gun);
        editor.apply();
    }

    @Override
    public void setWeaponsUnlocked(boolean weaponsUnlocked) {
        // Writing back into MainGame keeps the static flag equal to the stored one, even when this
        // is called from outside saveSettings.
        MainGame.weaponsUnlocked = weaponsUnlocked;
        editor.putBoolean("bareweaponsunlocked", weaponsUnlocked);
        editor.apply();
    }

    @Override
    public void setHighScore(int score) {
        editor.putInt("bhigh", score);
        editor.apply();
    }

    @Override
    public void setAdsRemoved(boolean adsRemoved) {
        // Same write-back as setWeaponsUnlocked, so MainGame.showInterstitial sees the new value
        // at once.
        MainGame.adsRemoved = adsRemoved;
        editor.putBoolean("bareadsremoved", adsRemoved);
        editor.apply();
    }

    @Override
    public void setDrone(int drone) {
        editor.putInt("bdrone", drone);
        editor.apply();
    }


    @Override
    public void setCharSize(int size) {
        editor.putInt("bcsize", size);
        editor.apply();
    }

    @Override
    public void setSpecial(int special) {
        editor.putInt("bspecial", special);
        editor.apply();
    }

    @Override
    public void setLastLevel(int level) {
        editor.putInt("blast", level);
        editor.apply();
    }

    @Override
    public void setCharFixed(boolean charFixed) {
        editor.putBoolean("bcfixed", charFixed);
        editor.apply();
    }

    @Override
    public void setCharSide(boolean charSide) {
        editor.putBoolean("bcside", charSide);
        editor.apply();
    }

    @Override
    public void setSoundOn(boolean soundOn) {
        editor.putBoolean("bsound", soundOn);
        editor.apply();
    }
}
