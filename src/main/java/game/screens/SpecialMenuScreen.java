/*
 * Adds one button to the sliding menu panel. It is registered for touches, drawing and the slide
 * animation before rest positions are saved.
 */
package game.screens;

import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.ui.Button;

/**
 * Menu panel with one extra button.
 */
public class SpecialMenuScreen extends BaseMenuScreen {
    private final Button rateButton;

    public SpecialMenuScreen(ShipController ship, String header, String footer, int panelFrame, float yOffset) {
        super(ship, header, footer, panelFrame, yOffset);
        rateButton = new Button(
                SpriteAtlas.getUiSprite(24),
                SpriteAtlas.getUiSprite(25),
                ship, 243
        );
        rateButton.setLayer(4);
        staticItems.add(rateButton);
        effects.add(rateButton);
        items.add(rateButton);
        saveInitialPositions();
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        super.update(timers, delta);
        // Runs after super.update but, unlike it, does not return early when the panel is
        // inactive, so the button's timers advance on every call.
        rateButton.advanceTimers(timers);
    }
}
