package app.collision;

import camera.CameraController;
import actors.PlayerActor;
import game.util.SpriteList;
import game.assets.ColorPalette;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import app.game.MainGame;
import graphics.SpriteBatch;
import game.entity.Sprite;

public class LevelScene extends Actor {
    private final SpriteList<Actor> children;
    private final CameraController sceneBuilder;
    private final SpriteList drawables;
    private final SpriteList<Sprite> sprites;
    private final PlayerActor player;

    public LevelScene(ShipController body) {
        super(body);
        this.children = new SpriteList<>();
        this.drawables = new SpriteList();
        this.sprites = new SpriteList<>();
        this.player = new PlayerActor(body);
        // The player is added to sprites before revive. It is revived at the camera's x so it
        // starts in view.
        this.sprites.add(this.player);
        this.player.revive(body.position.x, ColorPalette.lerpRate);
        this.sceneBuilder = new CameraController(body, this.player, MainGame.gun, MainGame.special, MainGame.drone);
        // init and begin must run before getDrawables is copied below, since the drawables are
        // read only once, here.
        this.sceneBuilder.init();
        this.sceneBuilder.begin();
        this.children.add(this.sceneBuilder);
        this.drawables.addAll(this.sceneBuilder.getDrawables());
        this.drawables.add(this.player);
        // The camera's y is taken from the revived player before layout, so layout uses that
        // position.
        body.position.y = this.player.getY();
        body.refresh();
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        for (Actor actor : this.children) {
            actor.render(spriteBatch);
        }
        // Drawn after the children so it appears on top. While inactive it is skipped.
        if (this.player.isActive()) {
            this.player.draw(spriteBatch);
        }
    }

    @Override
    public void update(CooldownTimers cooldownTimers, float f) {
        // Without an active player the scene builder gets updateWithoutPlayer, and it still gets
        // its normal child update in the same frame.
        if (this.player.isActive()) {
            this.player.update(cooldownTimers, f);
        } else {
            this.sceneBuilder.updateWithoutPlayer();
        }
        for (Actor actor : this.children) {
            actor.update(cooldownTimers, f);
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        for (Sprite sprite : this.sprites) {
            if (sprite.isActive()) {
                sprite.draw(spriteBatch);
            }
        }
    }

    public CameraController getSceneBuilder() {
        return this.sceneBuilder;
    }

    public SpriteList getDrawables() {
        return this.drawables;
    }

    public SpriteList getSprites() {
        return this.sprites;
    }

    public PlayerActor getPlayer() {
        return this.player;
    }
}
