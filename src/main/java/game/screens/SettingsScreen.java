/*
 * Settings menu screen on BaseMenuScreen. It adds two UI buttons with ids 240 and 241 at y 8 and
 * -8. Each goes into staticItems, effects and items, so they are updated, drawn and slid with the
 * panel.
 */
package game.screens;

import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.ui.Button;
import game.ui.Star;

public class SettingsScreen extends BaseMenuScreen {

    public SettingsScreen(final ShipController controller, final String titleText, final String footerText, final int headerType, final float xAxisMax ) {
        super( controller, titleText, footerText, headerType, xAxisMax );

        Star left = new Button( SpriteAtlas.getUiSprite(22), controller, 240 );
        left.setY( 8.0f );
        Star right = new Button( SpriteAtlas.getUiSprite(23), controller, 241 );
        right.setY( -8.0f );

        staticItems.add(left);
        staticItems.add(right);

        effects.add(left);
        effects.add(right);

        items.add(left);
        items.add(right);

        // Called after both buttons are added, so each saved position lines up with its item's
        // index.
        saveInitialPositions();
    }



}
