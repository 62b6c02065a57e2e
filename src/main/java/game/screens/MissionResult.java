/*
 * Mission-end menu screen built on BaseMenuScreen. The constructor adds a menu button, two text
 * lines, an animated banner and, only when MainGame.lastLevel is 111, a continue button, then
 * saves their starting positions. update runs a state machine: items slide in (0), the header
 * rises (1), holds (2), lowers (3) and items slide out (4) until active goes false. render draws
 * only while active. One show method then sets the sound, header animation, texts and footer
 * buttons for victory, reactor loss, ship loss or game over.
 */
package game.screens;

import app.game.MainGame;
import app.screen.MenuScreen;
import math.MathUtil;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import game.entity.Renderable;
import game.entity.SpinningSprite;
import graphics.SpriteBatch;
import game.ui.Button;
import game.ui.LabeledSprite;
import game.ui.Star;
import game.ui.TextLabel;

public class MissionResult extends BaseMenuScreen {

    /** Menu button */
    private final LabeledSprite menuButton;

    /** Middle line */
    private final TextLabel middleLine;

    /** Bottom line */
    private final TextLabel bottomLine;

    /** Continue button */
    private final Button leaderboardButton;

    /** Banner */
    private final Star banner;

    /** Banner index */
    private int bannerIndex;

    /** Continue button index */
    private int leaderboardIndex;


    /**
     * Items go into up to three lists: staticItems, effects (updated and drawn each frame) and
     * items (slid sideways, then snapped to saved positions). The order of adds into items fixes
     * bannerIndex and leaderboardIndex.
     */
    public MissionResult( final ShipController controller, final String titleText, final String footerText, final int headerType, final float xAxisMax ) {
        super( controller, titleText, footerText, headerType, xAxisMax );

        menuButton = new LabeledSprite( SpriteAtlas.getFrameSprite(4), controller, 235, "menu", 0 );
        // With a footer 40 wide and a button 24 wide, the button's x becomes 28 and the footer's x
        // is then set to -20. Their x values end up both half-widths plus 16 apart.
        menuButton.setPosition( footerLabel.getWidth() * 0.5f + 8.0f, hiddenY );
        menuButton.setLabelOffset(-3.0f);
        footerLabel.setX( - menuButton.getWidth() * 0.5f - 8.0f );

        staticItems.add(menuButton);
        items.add(menuButton);

        middleLine = new TextLabel( controller, "middle_line", 0, 1 );
        bottomLine = new TextLabel( controller, "bottom_line", 0, 2 );

        leaderboardButton = new Button( SpriteAtlas.getMenuSprite( 4 ), controller, 250 );
        // Panel width 100 and button width 10 give 50 - 5 - 1 = 44. updateBanner recomputes the
        // same value.
        leaderboardButton.setX( getPanelWidth() / 2.0f - leaderboardButton.getWidth() / 2.0f - 1.0f );

        // The continue button exists only when lastLevel is 111. The checks at construction and in
        // updateBanner must agree, or leaderboardIndex stays 0 and updateBanner overwrites the first
        // item's saved x.
        if ( MainGame.lastLevel == 111 ) {
            staticItems.add(leaderboardButton);
            effects.add(leaderboardButton);
        }

        // menuButton is kept out of effects because update and render already call it directly.
        // Adding it there would update and draw it twice per frame.
        effects.addAll(middleLine, bottomLine );

        banner = new Star( SpriteAtlas.getUiSprite(13), SpriteAtlas.getUiSprite(14), controller ) {

            float timer = 0.0f;
            final float duration = 5.0f;
            boolean running = true;

            @Override
            public void update( final CooldownTimers timers, final float deltaTime ) {
                // The banner's timer only counts while it is running and the screen holds its
                // header in state 2. Each time cooldown timer 5 fires, the layer is set from
                // MathUtil.nextInt(3, 4). After 5 seconds the banner stops for good and settles on
                // UI sprite 13. super.update runs every frame either way.
                if ( running && MissionResult.this.state == 2 ) {
                    if ( timers.isFired(5) ) {
                        setLayer( MathUtil.nextInt(3,4) );
                    }
                    advanceTimers(timers);
                    timer += deltaTime;
                    // At a delta of 0.02, 250 frames in state 2 reach 5.0. running is never set
                    // true again, so this happens once per banner.
                    if ( timer >= duration ) {
                        running = false;
                        setTexture( SpriteAtlas.getUiSprite(13) );
                    }
                }
                super.update(timers, deltaTime);
            }
        };
        effects.add(banner);

        middleLine.setY(6.0f);
        bottomLine.setY(-6.0f);

        items.add(banner);

        // update and updateBanner read initialPositions by the same index as items, so this must
        // be taken right after the banner is added.
        bannerIndex = items.size - 1;

        if ( MainGame.lastLevel == 111 ) {
            items.add(leaderboardButton);
            leaderboardIndex = items.size - 1;
        }

        items.add(middleLine);
        items.add(bottomLine);

        // Runs after every item is added. In state 0, update pairs each item with initialPositions
        // entry i by walking both in order.
        saveInitialPositions();

        // Runs after the save, so the computed x values replace the ones just recorded.
        updateBanner();
    }

    /** Update banner position */
    private void updateBanner() {
        // Example: panel width 100 and banner width 20 give -50 + 20 - 2 = -32.
        banner.setX( ( - getPanelWidth() / 2.0f ) + banner.getWidth() - 2.0f );
        // Overwrites the banner's saved x, so state 0 snaps the banner to this spot rather than to
        // where it stood when positions were saved.
        initialPositions.get(bannerIndex).posX = banner.getX();

        if ( MainGame.lastLevel == 111 ) {
            leaderboardButton.setX( getPanelWidth() / 2.0f - leaderboardButton.getWidth() / 2.0f -1.0f );
            initialPositions.get(leaderboardIndex).posX = leaderboardButton.getX();
        }
    }



    @Override
    public void render( final SpriteBatch batch ) {
        if( !active ) {
            return ;
        }
        // Each renderBack is paired with a renderFront after the frame sprites.
        footerLabel.renderBack(batch);
        menuButton.renderBack(batch);
        headerLabel.renderBack(batch);

        // This blend pair covers only the two sway sprites. The next call restores MainGame's
        // blend functions for everything drawn after them.
        batch.setBlendFunction( 772, 769 );

        leftSway.render(batch);
        rightSway.render(batch);

        batch.setBlendFunction( MainGame.blendSrcFunc, MainGame.blendDstFunc );

        // Frame sprites are drawn at each label's left and bottom, between its back and front
        // layers, so the front layers cover them.
        batch.draw( SpriteAtlas.getFrameSprite(9), footerLabel.getLeft(), footerLabel.getBottom() );
        batch.draw( SpriteAtlas.getFrameSprite(9), menuButton.getLeft(), menuButton.getBottom() );
        batch.draw( SpriteAtlas.getFrameSprite(5), headerLabel.getLeft(), headerLabel.getBottom() );
        panel.render(batch);

        footerLabel.renderFront(batch);
        menuButton.renderFront(batch);
        headerLabel.renderFront(batch);

        // Effects draw last, over the panel: the text lines, the banner and any continue button.
        for (Renderable e : effects)
            e.render(batch);
    }

    @Override
    public void update( final CooldownTimers cooldownTimers, final float deltaTime ) {
        if( !active ) {
            return ;
        }
        // Nothing in this method leaves state 2. Once state is set to 3, the header lowers, and
        // state 4 slides items out until active is cleared.
        switch ( state ) {
            case 0 : // Expanding
                // 600 units per second, so a delta of 0.02 adds 12 to each item's x. Items may
                // overshoot, and the snap below removes it once the panel's x reaches 0.
                final float rotateSpeed = 600.0f * deltaTime;
                for (SpinningSprite item : items )
                    item.shiftX( rotateSpeed );
                if (panel.getX() >= 0) {
                    int i = 0;
                    for ( SpinningSprite item : items ) {
                        item.setPosition( initialPositions.get(i).posX, initialPositions.get(i).posY );
                        i++;
                    }
                    state = 1;
                }
            break;
            case 1 : // Raising header
                // Header y grows while footer and menu button y shrink by the same step. When the
                // header reaches extendedY, all three are clamped to their end values.
                final float moveStep1 = 60.0f * deltaTime;
                headerLabel.shiftY( moveStep1 );
                footerLabel.shiftY( -moveStep1 );
                menuButton.shiftY( -moveStep1 );
                if ( headerLabel.getY() >= extendedY ) {
                    headerLabel.setY( extendedY );
                    footerLabel.setY( restY );
                    menuButton.setY( restY );
                    state = 2;
                }
            break;
            case 2 : // Holding header
                // Re-applied every frame, so the three stay at their end positions whatever their
                // own updates do.
                headerLabel.setY( extendedY );
                footerLabel.setY( restY );
                menuButton.setY( restY );
            break;
            case 3 : // Lowering header
                final float moveStep2 = 60.0f * deltaTime;
                headerLabel.shiftY( -moveStep2 );
                footerLabel.shiftY( moveStep2 );
                menuButton.shiftY( moveStep2 );
                // Mirror of state 1: it stops at raisedY, with footer and button back at hiddenY,
                // where the constructor placed the button.
                if ( headerLabel.getY() <= raisedY ) {
                    headerLabel.setY( raisedY );
                    footerLabel.setY( hiddenY );
                    menuButton.setY( hiddenY );
                    state = 4;
                }
            break;
            case 4 : // Compressing
                final float rotateSpeed2 = 600.0f * deltaTime;
                for (SpinningSprite item : items )
                    item.shiftX( rotateSpeed2 );
                // Deactivates once the panel's left edge is past the view width plus the edge
                // margin.
                if ( panel.getRight() - panel.getWidth() > ColorPalette.moveStep + ColorPalette.edgeMargin )
                    active = false;
            break;
        }
        // These updates run in every state after the state logic, so they see the positions just
        // set.
        footerLabel.update(cooldownTimers,deltaTime);
        menuButton.update(cooldownTimers,deltaTime);
        headerLabel.update(cooldownTimers,deltaTime);
        panel.update(cooldownTimers,deltaTime);

        for (Renderable e : effects)
            e.update(cooldownTimers,deltaTime);

        clampSway(deltaTime);
    }

    /** Show mission complete */
    public void showVictory() {

        // Victory plays sound 33 and sets MenuScreen.initialized to true. The failure outcomes
        // play 35 and set it false.
        SoundPlayer.playSound( 33 );

        middleLine.setAlignment(2);
        bottomLine.setAlignment(1);

        headerLabel.setAnimation( "victory" );

        MenuScreen.initialized = true;

        if ( MainGame.lastLevel == 111 ) {
            middleLine.setText("all_missions_finished{");
            bottomLine.setText("survival_mode_unlocked{");
            footerLabel.setAnimation( "play" );
            footerLabel.setIndex(223);
            menuButton.setAnimation( "menu" );
            menuButton.setIndex(235);

            MainGame.advanceLevel();
        }
        else {

            String found = null;

            // Each multiple of 11 from 11 to 99 names an unlock. For example, lastLevel 44 sets
            // found to blast, giving you_unlocked_blast{. Any other level, such as 45, leaves
            // found null and shows congratulations{.
            if ( MainGame.lastLevel == 11 ) {
                found = "shield";
            }
            if ( MainGame.lastLevel == 22 ) {
                found = "orb";
            }
            if ( MainGame.lastLevel == 33 ) {
                found = "flares";
            }
            if ( MainGame.lastLevel == 44 ) {
                found = "blast";
            }
            if ( MainGame.lastLevel == 55 ) {
                found = "ram";
            }
            if ( MainGame.lastLevel == 66 ) {
                found = "missiles";
            }
            if ( MainGame.lastLevel == 77 ) {
                found = "barrier";
            }
            if ( MainGame.lastLevel == 88 ) {
                found = "ray";
            }
            if ( MainGame.lastLevel == 99 ) {
                found = "shooter";
            }

            if ( null == found ) {
                middleLine.setText("congratulations{");
            }
            else {
                middleLine.setText("you_unlocked_"+found+"{");
            }

            bottomLine.setText("new_mission_available{");

            updateBanner();

            // Called only after the text has been built from lastLevel, so the lookup sees
            // lastLevel as it was before advancing. The 111 branch follows the same order.
            MainGame.advanceLevel();

            menuButton.setAnimation( "menu" );
            menuButton.setVariant(0);
            menuButton.setIndex(235);

            footerLabel.setAnimation( "next" );
            footerLabel.setVariant(1);
            footerLabel.setIndex(223);
        }

    }

    /**  Show reactor destroyed */
    public void showReactorDestroyed() {

        // Unlike showVictory, this never calls MainGame.advanceLevel.
        MenuScreen.initialized = false;

        SoundPlayer.playSound( 35 );

        middleLine.setAlignment(0);
        bottomLine.setAlignment(2);

        headerLabel.setAnimation( "failed" );

        middleLine.setText("reactor_is_destroyed{");
        bottomLine.setText("try_again{");

        updateBanner();

        menuButton.setAnimation( "menu" );
        menuButton.setVariant(0);
        menuButton.setIndex(235);

        footerLabel.setAnimation( "retry" );
        footerLabel.setVariant(1);
        footerLabel.setIndex(223);
    }

    /**  Show ship destroyed */
    public void showShipDestroyed() {

        // Same steps as showReactorDestroyed, differing only in the middle line text.
        MenuScreen.initialized = false;

        SoundPlayer.playSound( 35 );

        middleLine.setAlignment(0);
        bottomLine.setAlignment(2);

        headerLabel.setAnimation( "failed" );

        middleLine.setText("ship_has_been_destroyed{");
        bottomLine.setText("try_again{");

        updateBanner();

        menuButton.setAnimation( "menu" );
        menuButton.setVariant(0);
        menuButton.setIndex(235);

        footerLabel.setAnimation( "retry" );
        footerLabel.setVariant(1);
        footerLabel.setIndex(223);
    }

    /** Show game over */
    public void showGameOver( final int score ) {

        MenuScreen.initialized = false;

        // The score is submitted before any display change. It also appears in the middle line: a
        // score of 1200 gives your_score|_1200.
        MainGame.submitScore(score);

        SoundPlayer.playSound( 35 );

        middleLine.setAlignment(1);
        bottomLine.setAlignment(0);

        headerLabel.setAnimation( "game_over" );

        middleLine.setText("your_score|_"+score);
        bottomLine.setText("ship_has_been_destroyed{");

        updateBanner();

        menuButton.setAnimation( "menu" );
        menuButton.setVariant(0);
        menuButton.setIndex(235);

        footerLabel.setAnimation( "retry" );
        footerLabel.setVariant(1);
        // Game over uses footer index 224, where the other outcomes use 223.
        footerLabel.setIndex(224);
    }

}
