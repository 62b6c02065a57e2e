/*
 * Setters only, one per saved value: chosen gun, drone, special, character size and side, whether
 * weapons are unlocked, ads are removed, the character is fixed and sound is on, plus the high
 * score and last level.
 */
package platform;

/**
 * Saves the game's settings.
 */
public interface SettingsStore {
    void setGun(int gun);

    void setWeaponsUnlocked(boolean weaponsUnlocked);

    void setHighScore(int highScore);

    void setAdsRemoved(boolean adsRemoved);

    void setDrone(int drone);

    void setCharSize(int charSize);

    void setSpecial(int special);

    void setLastLevel(int lastLevel);

    void setCharFixed(boolean charFixed);

    void setCharSide(boolean charSide);

    void setSoundOn(boolean soundOn);
}
