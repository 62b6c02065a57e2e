/*
 * A text label that starts hidden and can be set to show MainGame.lastLevel.
 */
package game.screens;

import app.game.MainGame;
import game.player.ShipController;
import game.ui.TextLabel;

public class VersionLabel extends TextLabel {
    public VersionLabel(ShipController ship, String defaultText, int alignment, int style) {
        super(ship, defaultText, alignment, style);
        this.setVisible(false);
    }

    public void setVersionText() {
        // A lastLevel of 111 shows survival_mode; any other value, such as 7, shows "7~110".
        this.setText(MainGame.lastLevel == 111 ? "survival_mode" : "" + MainGame.lastLevel + "~110");
    }
}
