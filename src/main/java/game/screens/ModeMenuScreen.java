/*
 * Adds two labeled buttons to the sliding menu panel and saves rest positions only after they are
 * in.
 */
package game.screens;

import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.ui.LabeledSprite;
import game.ui.Star;

/**
 * Menu panel with buttons for the level and survival modes.
 */
public class ModeMenuScreen extends BaseMenuScreen {
    public ModeMenuScreen(ShipController ship, String header, String footer, int panelFrame, float yOffset) {
        super(ship, header, footer, panelFrame, yOffset);
        Star storyButton = new LabeledSprite(SpriteAtlas.getMenuSprite(2), ship, 223, "level_mode", 1);
        Star survivalButton = new LabeledSprite(SpriteAtlas.getMenuSprite(2), ship, 224, "survival_mode", 1);
        // The buttons sit 8 units above and below the panel centre, and each is registered for
        // touches, drawing and the slide animation.
        storyButton.setY(8.0F);
        survivalButton.setY(-8.0F);
        staticItems.add(storyButton);
        staticItems.add(survivalButton);
        effects.add(storyButton);
        effects.add(survivalButton);
        items.add(storyButton);
        items.add(survivalButton);
        // Called last so that every item, both buttons included, has a rest position at its
        // matching index.
        saveInitialPositions();
    }
}
