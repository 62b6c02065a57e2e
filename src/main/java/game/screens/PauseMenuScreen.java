/*
 * Extends the options panel with a back button beside the footer label. SoundPlayer is paused
 * while the panel opens and resumed when it starts to close. render and update repeat the base
 * panel's steps with the back button added at each point. It is drawn between the footer and
 * header layers, rides the horizontal slides through items, and follows the footer's vertical
 * moves in states 1 to 3.
 */
package game.screens;

import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import game.sprite.Position;
import game.entity.Renderable;
import game.entity.SpinningSprite;
import graphics.SpriteBatch;
import app.game.MainGame;
import game.ui.LabeledSprite;

/**
 * The pause menu overlay, shown during gameplay.
 * Pauses sounds while it is open and resumes them on close.
 */
public class PauseMenuScreen extends OptionsMenuScreen {
    private final LabeledSprite backButton;

    public PauseMenuScreen(ShipController ship, String header, String footer, int panelFrame, float yOffset, boolean buildOnly) {
        super(ship, header, footer, panelFrame, yOffset, buildOnly);
        backButton = new LabeledSprite(SpriteAtlas.getFrameSprite(4), ship, 235, "menu", 0);
        // Both the button and the label are offset from the centre by half the other's width plus
        // 8. With both 40 wide, the back button goes to x 28 and the footer to -28. The button
        // starts at hiddenY like the footer.
        backButton.setPosition(footerLabel.getWidth() * 0.5F + 8.0F, hiddenY);
        backButton.setLabelOffset(-3.5F);
        footerLabel.setX(-backButton.getWidth() * 0.5F - 8.0F);
        // Added before saveInitialPositions so that the shifted footer X and the back button's
        // place are recorded as rest positions.
        staticItems.add(backButton);
        items.add(backButton);
        saveInitialPositions();
    }

    @Override
    public void render(SpriteBatch batch) {
        if (!active) {
            return;
        }

        footerLabel.renderBack(batch);
        backButton.renderBack(batch);
        headerLabel.renderBack(batch);
        batch.setBlendFunction(772, 769);
        leftSway.render(batch);
        rightSway.render(batch);
        batch.setBlendFunction(MainGame.blendSrcFunc, MainGame.blendDstFunc);
        batch.draw(SpriteAtlas.getFrameSprite(9), footerLabel.getLeft(), footerLabel.getBottom());
        // The back button gets the same frame drawn under it as the footer.
        batch.draw(SpriteAtlas.getFrameSprite(9), backButton.getLeft(), backButton.getBottom());
        batch.draw(SpriteAtlas.getFrameSprite(5), headerLabel.getLeft(), headerLabel.getBottom());
        panel.render(batch);
        footerLabel.renderFront(batch);
        backButton.renderFront(batch);
        headerLabel.renderFront(batch);

        for (Object fx : effects) {
            ((Renderable) fx).render(batch);
        }
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        if (!active) {
            return;
        }

        // keep footer label, back button and header label moving with panel
        if (state == 0) {
            // opening: panel scrolls in from left, others follow
            float scrollAmount = 600.0F * delta;

            for (Object item : items) {
                ((SpinningSprite) item).shiftX(scrollAmount);
            }

            // Slide-in ends when the panel X reaches 0. Since open shifts everything by -moveStep,
            // at 600 units per second this takes about moveStep/600 seconds.
            if (panel.getX() >= 0.0F) {
                // slide-in complete, restore all items to rest positions
                int i = 0;

                for (Object item : items) {
                    ((SpinningSprite) item).setPosition(initialPositions.get(i).posX, initialPositions.get(i).posY);
                    ++i;
                }

                state = 1;
            }
        } else if (state == 1) {
            float scrollAmount = 60.0F * delta;
            // pushes header & footer labels apart
            headerLabel.shiftY(scrollAmount);
            footerLabel.shiftY(-scrollAmount);
            // The base logic does not move the back button, so each vertical step and snap is
            // repeated for it here; otherwise it would stay at hiddenY while the footer moves to
            // restY.
            backButton.shiftY(-scrollAmount);

            // extendedY is 7 above raisedY, so at 60 units per second this stage lasts about 0.12
            // s.
            if (headerLabel.getY() >= extendedY) {
                headerLabel.setY(extendedY);
                footerLabel.setY(restY);
                backButton.setY(restY);
                state = 2;
            }
        } else if (state == 2) {
            headerLabel.setY(extendedY);
            footerLabel.setY(restY);
            backButton.setY(restY);
        } else if (state == 3) {
            float scrollAmount = 60.0F * delta;
            // brings header & footer labels close
            headerLabel.shiftY(-scrollAmount);
            footerLabel.shiftY(scrollAmount);
            backButton.shiftY(scrollAmount);

            if (headerLabel.getY() <= raisedY) {
                headerLabel.setY(raisedY);
                footerLabel.setY(hiddenY);
                backButton.setY(hiddenY);

                state = 4;
            }
        } else if (state == 4) {
            // closing: panel slides out to right, others follow
            float scrollAmount = 600.0F * delta;

            for (Object child : items) {
                ((SpinningSprite) child).shiftX(scrollAmount);
            }

            // Slide-out ends once the panel's left edge (right minus width) is past moveStep +
            // edgeMargin.
            if (panel.getRight() - panel.getWidth() > ColorPalette.moveStep + ColorPalette.edgeMargin) {
                // slide-out complete, mark as inactive
                active = false;
            }
        }

        // update effects & children
        footerLabel.update(timers, delta);
        // The back button is not in effects, so it is updated here by name.
        backButton.update(timers, delta);
        headerLabel.update(timers, delta);
        panel.update(timers, delta);

        for (Object fx : effects) {
            ((Renderable) fx).update(timers, delta);
        }

        clampSway(delta);
    }

    @Override
    public void open() {
        // pause all sounds while the menu is open
        SoundPlayer.pauseAll();
        // Sounds are paused before the slide-in starts.
        super.open();
    }

    @Override
    public void close() {
        // resume sounds
        SoundPlayer.resumeAll();
        // Sounds resume as soon as the closing animation begins, not once the panel has left.
        super.close();
    }
}
