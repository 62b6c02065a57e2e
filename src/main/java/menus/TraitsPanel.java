/*
 * Builds a menu of three trait icons with minus and plus arrows, a name line and an unlock button,
 * and changes the chosen trait values held in MainGame. Each step reads the slot's value from
 * MainGame, walks to the next available value and writes it back through the matching setter. It
 * then swaps the icon and renames the selection. The unlock button is checked again every frame,
 * because the level reached or the unlock flag may change while the panel is open.
 */
package menus;

import app.game.MainGame;

import game.assets.SpriteAtlas;
import game.graphics.Texture;
import game.player.ShipController;
import game.screens.BaseMenuScreen;
import game.sprite.CooldownTimers;
import game.ui.Button;
import game.ui.LabeledSprite;
import game.ui.TextLabel;

/**
 * The loadout panel. It shows the three traits (gun, special, drone) as icon buttons, each with a
 * minus arrow on its left and a plus arrow on its right, a line naming the selected trait's
 * value, and an unlock button.
 * <p>
 * Each trait has the values 0 to 3 (MainGame.gun, special and drone). Value 0 is always
 * available; value k becomes available once the mission of its unlock level is passed, or for
 * good once MainGame.weaponsUnlocked is set. The arrows step to the next available value and wrap
 * around.
 */
public class TraitsPanel extends BaseMenuScreen {

    /** The trait slots, in the order of the icon buttons 313, 314 and 315. */
    private static final int GUN = 0, SPECIAL = 1, DRONE = 2;

    private static final String[] SLOT_NAMES = {"gun", "special", "drone"};

    /** Value names per slot, as the mission results name the unlocks. */
    private static final String[][] VALUE_NAMES = {
            {"laser", "blast", "missiles", "ray"},
            {"bomb", "shield", "flares", "barrier"},
            {"none", "orb", "ram", "shooter"}};

    /** The level whose mission unlocks each value; 0 is always available. */
    private static final int[][] UNLOCK_LEVELS = {
            {0, 44, 66, 88},
            {0, 11, 33, 77},
            {0, 22, 55, 99}};

    /** The atlas menu icon of each slot's four values. */
    private static final int[][] ICONS = {
            {9, 10, 11, 12},
            {13, 14, 18, 19},
            {20, 21, 22, 23}};

    /**
     * Kept so that each slot's icon can be swapped when its value steps.
     */
    private final Button[] slotButtons = new Button[3];
    private final TextLabel nameLabel;
    private final LabeledSprite unlockButton;

    /**
     * selectedSlot is the slot (0 gun, 1 special, 2 drone) whose name is shown first.
     */
    public TraitsPanel(ShipController ship, String header, String footer, int panelFrame, float yOffset, int selectedSlot) {
        super(ship, header, footer, panelFrame, yOffset);

        // Rows inside the panel: the name line above the icons, the unlock button below them.
        float centerY = panel.getY();
        float iconY = centerY + 1.0F;

        nameLabel = new TextLabel(ship, "", 0, 2);
        nameLabel.setPosition(0.0F, centerY + 12.0F);
        addItem(nameLabel);

        int[] minusIds = {302, 304, 308};
        int[] plusIds = {301, 303, 307};
        for (int slot = GUN; slot <= DRONE; slot++) {
            // Slots sit at x -36, 0 and 36, with each arrow 11 to either side of its icon.
            float x = (slot - 1) * 36.0F;

            // Icon ids run 313 to 315 by slot, and the arrows take minusIds and plusIds by slot,
            // so the gun's arrows are 302 and 301.
            slotButtons[slot] = new Button(icon(slot, value(slot)), ship, 313 + slot);
            slotButtons[slot].setPosition(x, iconY);
            addButton(slotButtons[slot]);

            Button minus = new Button(SpriteAtlas.getMenuSprite(16), ship, minusIds[slot]);
            minus.setPosition(x - 11.0F, iconY);
            addButton(minus);

            Button plus = new Button(SpriteAtlas.getMenuSprite(15), ship, plusIds[slot]);
            plus.setPosition(x + 11.0F, iconY);
            addButton(plus);
        }

        unlockButton = new LabeledSprite(SpriteAtlas.getMenuSprite(2), ship, 267, "unlock", 1);
        unlockButton.setPosition(0.0F, centerY - 12.0F);
        addButton(unlockButton);

        // Called only after every item has its position.
        saveInitialPositions();

        // Clamped to 0 to 2, so a slot out of range still indexes the name arrays.
        selectIndex(Math.max(GUN, Math.min(DRONE, selectedSlot)));
        refreshUnlock();
    }

    private void addItem(TextLabel label) {
        effects.add(label);
        items.add(label);
    }

    private void addButton(Button button) {
        // Buttons also go into staticItems; the name label goes only into effects and items.
        staticItems.add(button);
        effects.add(button);
        items.add(button);
    }

    private static Texture icon(int slot, int value) {
        return SpriteAtlas.getMenuSprite(ICONS[slot][value]);
    }

    private static int value(int slot) {
        if (slot == GUN) {
            return MainGame.gun;
        }
        return slot == SPECIAL ? MainGame.special : MainGame.drone;
    }

    private static boolean isAvailable(int slot, int value) {
        // The comparison is strict: blast, whose unlock level is 44, needs a lastLevel above 44.
        return value == 0 || MainGame.weaponsUnlocked || MainGame.lastLevel > UNLOCK_LEVELS[slot][value];
    }

    /**
     * Steps the slot's value by one (1 or -1), skipping values not yet available and wrapping
     * around; 0 is always available, so the walk ends. The slot then becomes the selected one.
     */
    private void step(int slot, int direction) {
        int next = value(slot);
        do {
            // Adding 4 keeps the remainder from going negative, since Java's % takes the sign of
            // the dividend: going down from 0 gives 3. With lastLevel 50 and the gun at blast,
            // stepping up tries missiles and ray, finds neither available, and wraps to laser.
            next = (next + direction + 4) % 4;
        } while (!isAvailable(slot, next));

        if (slot == GUN) {
            MainGame.setGun(next);
        } else if (slot == SPECIAL) {
            MainGame.setSpecial(next);
        } else {
            MainGame.setDrone(next);
        }
        slotButtons[slot].setTexture(icon(slot, next));
        // Makes the stepped slot the selected one, naming whatever value MainGame now reports for
        // it.
        selectIndex(slot);
    }

    /** The unlock button works only while something is left to unlock. */
    private void refreshUnlock() {
        // No unlock level is above 99, so from lastLevel 100 every value is already available and
        // the button goes away.
        boolean open = MainGame.lastLevel < 100 && !MainGame.weaponsUnlocked;
        unlockButton.setEnabled(open);
        // Hidden as well as disabled, because disabling alone would leave it drawn.
        unlockButton.setVisible(open);
    }

    /**
     * Shows the name of the slot's current value, for example "special|_shield".
     */
    public void selectIndex(int slot) {
        // Neither index is checked, so the slot must be 0 to 2 and its value 0 to 3.
        nameLabel.setText(SLOT_NAMES[slot] + "|_" + VALUE_NAMES[slot][value(slot)]);
    }

    /** The previous gun. */
    public void selectLeft() {
        step(GUN, -1);
    }

    /** The next gun. */
    public void selectRight() {
        step(GUN, 1);
    }

    /** The previous special. */
    public void selectUp() {
        step(SPECIAL, -1);
    }

    /** The next special. */
    public void selectDown() {
        step(SPECIAL, 1);
    }

    /** The previous drone. */
    public void selectPrev() {
        step(DRONE, -1);
    }

    /** The next drone. */
    public void selectNext() {
        step(DRONE, 1);
    }

    /**
     * Also follows an unlock bought while the panel is open.
     */
    @Override
    public void update(CooldownTimers timers, float delta) {
        refreshUnlock();
        super.update(timers, delta);
    }

}
