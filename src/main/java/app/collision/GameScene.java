/*
 * Assembles one level as a stack of layers and drives them as a single actor. A LevelParser splits
 * the level's table entry by type range. The overlay layer is built first because the gameplay
 * layer needs its camera and static sprites, and the HUD gets a title position when the level has
 * a title node. update forwards to all five layers in the order they were added, while render
 * draws four of them and drawStaticLayers adds a second drawing pass.
 */
package app.collision;

import actors.PlayerActor;
import app.enemy.CannonRing;
import app.enemy.SteeringActor;
import game.board.BoardState;
import camera.CameraController;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;
import graphics.SpriteBatch;

import java.util.Iterator;

public class GameScene extends Actor {
   private final SpriteList layers;
   private final OverlayLayer overlayLayer;
   private final HudLayer hudLayer;
   private final GameplayLayer gameplayLayer;
   private final BoardState particles;
   private final ShotPool backgroundLayer;

   public GameScene(ShipController controller, TableProvider tables) {
      super(controller);
      // Passing false makes the parser read the entry for MainGame.lastLevel rather than the
      // table's default data.
      LevelParser parser = new LevelParser(tables, false);
      this.layers = new SpriteList();
      this.overlayLayer = new OverlayLayer(controller, parser.getMidEntities());
      this.hudLayer = new HudLayer(controller, parser.getHighEntities());
      // Depends on the overlay layer built on the line above: its camera is the player that
      // gameplay enemies aim at, and its static list goes to catapults.
      this.gameplayLayer = new GameplayLayer(controller, parser.getLowEntities(), this.overlayLayer.getCamera(), this.overlayLayer.getStaticEntities());
      // Only a level with a type-301 item has a title node. The title node's Y is passed for both
      // of the first two arguments, with the lowest sprite Y found by the gameplay layer last.
      if (this.gameplayLayer.getTitleNode() != null) {
         this.hudLayer.showTitle(this.gameplayLayer.getTitleNode().getY(), this.gameplayLayer.getTitleNode().getY(), this.gameplayLayer.getMinBottom());
      }

      this.overlayLayer.getController().align();
      this.particles = new BoardState(controller);
      // The shot pool is sized from the number of front entities present once the gameplay layer's
      // constructor has finished.
      this.backgroundLayer = new ShotPool(controller, this.gameplayLayer.getFrontEntities().size);
      // The add order sets the update order: HUD, gameplay, overlay, background, particles.
      this.layers.add(this.hudLayer);
      this.layers.add(this.gameplayLayer);
      this.layers.add(this.overlayLayer);
      this.layers.add(this.backgroundLayer);
      this.layers.add(this.particles);
      controller.setSpeed(parser.getLevelNumber());
   }

   @Override
   public void render(SpriteBatch batch) {
      // Draw order is background, gameplay, overlay, particles. The HUD layer is updated through
      // the layer list but not drawn by this method.
      this.backgroundLayer.render(batch);
      this.gameplayLayer.render(batch);
      this.overlayLayer.render(batch);
      this.particles.render(batch);
   }

   @Override
   public void update(CooldownTimers timers, float delta) {
      Iterator iterator = this.layers.iterator();

      while(iterator.hasNext()) {
         Actor layer = (Actor)iterator.next();
         layer.update(timers, delta);
      }

   }

   /**
    * Draws the overlay's static sprites first and then every active gameplay sprite through
    * drawSprite.
    */
   public void drawStaticLayers(SpriteBatch batch) {
      this.overlayLayer.drawStatic(batch);
      this.gameplayLayer.drawOverlay(batch);
   }

   public CameraController getOverlayController() {
      return this.overlayLayer.getController();
   }

   public HudLayer getHudLayer() {
      return this.hudLayer;
   }

   public SteeringActor getLevelObject() {
      return this.gameplayLayer.getLastObject();
   }

   public float getGameplayHeight() {
      return this.gameplayLayer.getLayoutY();
   }

   public SpriteList getEntities() {
      return this.gameplayLayer.getAllEntities();
   }

   public int countEntities() {
      return this.gameplayLayer.countVisibleEntities();
   }

   public GameplayLayer getGameplayLayer() {
      return this.gameplayLayer;
   }

   public SpriteList getOverlayEntities() {
      return this.overlayLayer.getLinkedEntities();
   }

   public BoardState getParticles() {
      return this.particles;
   }

   public PlayerActor getCamera() {
      return this.overlayLayer.getCamera();
   }

   public CannonRing getTitleNode() {
      return this.gameplayLayer.getTitleNode();
   }

   public ShotPool getBackgroundLayer() {
      return this.backgroundLayer;
   }
}
