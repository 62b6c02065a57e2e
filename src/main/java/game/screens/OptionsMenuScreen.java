/*
 * Builds an options panel on the sliding menu base with three rows (sound, pad size, pad side).
 * Each row has a name label, a value label and a pair of arrow buttons. Every row element goes
 * into effects so the base draws and updates it, and into items so the slide animation carries it;
 * the buttons also go into staticItems for touches. The public methods change the MainGame setting
 * first and then rewrite the value label from the new setting.
 */
package game.screens;

import app.game.MainGame;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.SoundPlayer;
import game.ui.Button;
import game.ui.TextLabel;

public class OptionsMenuScreen extends BaseMenuScreen {
    // current value of each option
    private final TextLabel soundValue;
    private final TextLabel padSizeValue;
    private final TextLabel padSideValue;

    public OptionsMenuScreen(ShipController ship, String header, String footer, int panelFrame, float yOffset, boolean buildOnly) {
        super(ship, header, footer, panelFrame, yOffset);
        // Y positions of option rows: sound, pad size, pad side
        float[] rowY = new float[]{13.0F, 0.0F, -13.0F};
        TextLabel soundName = new TextLabel(ship, "sound", 0, 2);
        TextLabel padSizeName = new TextLabel(ship, "pad_size", 0, 2);
        TextLabel padSideName = new TextLabel(ship, "pad_side", 0, 2);
        // These are changed by clicking buttons
        soundValue = new TextLabel(ship, MainGame.sound ? "on" : "off", 0, 1);
        padSizeValue = new TextLabel(ship, getPadSizeName(), 0, 1);
        padSideValue = new TextLabel(ship, MainGame.charSide ? "left" : "right", 0, 1);
        Button sound0Right = new Button(SpriteAtlas.getMenuSprite(15), ship);
        Button sound0Left = new Button(SpriteAtlas.getMenuSprite(16), ship);
        Button padSizeRight = new Button(SpriteAtlas.getMenuSprite(15), ship);
        Button padSizeLeft = new Button(SpriteAtlas.getMenuSprite(16), ship);
        Button padSide0Right = new Button(SpriteAtlas.getMenuSprite(15), ship);
        Button padSide0Left = new Button(SpriteAtlas.getMenuSprite(16), ship);
        soundName.setPosition(-50.0F, rowY[0]);
        soundValue.setPosition(0.0F, rowY[0]);
        padSizeName.setPosition(-50.0F, rowY[1]);
        padSideName.setPosition(-50.0F, rowY[2]);
        padSizeValue.setPosition(0.0F, rowY[1]);
        padSideValue.setPosition(0.0F, rowY[2]);
        sound0Right.setPosition(59.0F, rowY[0]);
        sound0Left.setPosition(41.0F, rowY[0]);
        padSizeRight.setPosition(59.0F, rowY[1]);
        padSizeLeft.setPosition(41.0F, rowY[1]);
        padSide0Right.setPosition(59.0F, rowY[2]);
        padSide0Left.setPosition(41.0F, rowY[2]);
        sound0Right.setIndex(211);
        sound0Left.setIndex(212);
        padSizeRight.setIndex(233);
        padSizeLeft.setIndex(234);
        padSide0Right.setIndex(213);
        padSide0Left.setIndex(213);
        staticItems.add(sound0Right);
        staticItems.add(sound0Left);
        staticItems.add(padSizeRight);
        staticItems.add(padSizeLeft);
        staticItems.add(padSide0Right);
        staticItems.add(padSide0Left);

        effects.add(soundName);
        effects.add(padSizeName);
        effects.add(padSideName);
        effects.add(soundValue);
        effects.add(padSizeValue);
        effects.add(padSideValue);
        effects.add(sound0Right);
        effects.add(sound0Left);
        effects.add(padSizeRight);
        effects.add(padSizeLeft);
        effects.add(padSide0Right);
        effects.add(padSide0Left);
        items.add(soundName);
        items.add(padSizeName);
        items.add(padSideName);
        items.add(soundValue);
        items.add(padSizeValue);
        items.add(padSideValue);
        items.add(sound0Right);
        items.add(sound0Left);
        items.add(padSizeRight);
        items.add(padSizeLeft);
        items.add(padSide0Right);
        items.add(padSide0Left);

        // saveInitialPositions appends, so it must run once, after every item is added, for its
        // indices to match items. buildOnly skips it here so a subclass can add more items and
        // save afterwards.
        if (!buildOnly) {
            saveInitialPositions();
        }
    }

    /**
     * Maps charSize 0 to small and 1 to medium; any other value, including 2 or a negative, gives
     * big.
     */
    private String getPadSizeName() {
        int size = MainGame.charSize;
        if (size == 0) {
            return "small";
        } else {
            return size == 1 ? "medium" : "big";
        }
    }

    public void togglePadSide() {
        MainGame.toggleCharSide();
        // Read after the toggle so the label shows the new side: true gives left.
        padSideValue.setText(MainGame.charSide ? "left" : "right");
    }

    public void previousPadSize() {
        MainGame.previousCharSize();
        padSizeValue.setText(getPadSizeName());
    }

    public void nextPadSize() {
        MainGame.nextCharSize();
        padSizeValue.setText(getPadSizeName());
    }

    /**
     * Flips the MainGame flag and shows on or off for the new value. It then passes the same value
     * to SoundPlayer so that playback matches the label.
     */
    public void toggleSound() {
        MainGame.toggleSound();
        soundValue.setText(MainGame.sound ? "on" : "off");
        SoundPlayer.setSoundEnabled(MainGame.sound);
    }

    /**
     * Performs the same three steps as toggleSound.
     */
    public void toggleSoundOption() {
        MainGame.toggleSound();
        soundValue.setText(MainGame.sound ? "on" : "off");
        SoundPlayer.setSoundEnabled(MainGame.sound);
    }
}
