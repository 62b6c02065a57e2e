/*
 * Android entry point: onCreate builds MainGame with its preference, ads, social and review
 * bridges, and shows it in a GameView that takes focus. The lifecycle callbacks forward to the
 * view: resume after the activity resumes, and pause and destroy before the activity's own
 * teardown.
 */
package com.polgram.gallantin;

import android.app.Activity;
import android.os.Bundle;

import app.android.GameView;
import app.game.AdsManager;
import app.game.MainGame;
import app.game.PreferenceStore;
import app.game.SocialLinks;

import platform.ReviewHandler;

/**
 * Starts the game: builds the platform bridges and MainGame, and runs it in a GameView that
 * follows this activity's lifecycle.
 */
public class AndroidLauncher extends Activity {

    private GameView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainGame game = new MainGame(new PreferenceStore(this), new AdsManager(this), new SocialLinks(this), new ReviewHandler() {
        });
        view = new GameView(this, game);
        setContentView(view);
        view.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.resume();
    }

    @Override
    protected void onPause() {
        view.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        view.destroy();
        super.onDestroy();
    }
}
