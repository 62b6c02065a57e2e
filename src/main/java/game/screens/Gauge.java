package game.screens;

import game.graphics.Texture;
import game.player.ShipController;
import game.ui.Star;

/**
 * A Star with a fixed offset set at construction.
 */
public class Gauge extends Star {

    /** Creates the gauge
     *
     * @param texture texture
     * @param shipController shipController
     * @param offset offset
     */
    public Gauge( final Texture texture, final ShipController shipController, final float offset) {
        super( texture, shipController );
        setY(offset);
    }

}
