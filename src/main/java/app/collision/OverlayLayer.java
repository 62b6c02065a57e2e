/*
 * Creates the player actor, places it from the level's type-401 item, and wraps it in a
 * CameraController. The controller's drawables and the player are exposed as linked entities. Each
 * frame it updates the player when active, or asks the controller to update without it, and then
 * updates the back entities, which hold the controller. Rendering draws the controller before the
 * player.
 */
package app.collision;

import actors.PlayerActor;
import app.game.MainGame;
import camera.CameraController;
import game.assets.ColorPalette;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;
import graphics.SpriteBatch;
import game.entity.Sprite;

import java.util.Iterator;

public class OverlayLayer extends Actor {
   private final SpriteList backEntities = new SpriteList();
   private final SpriteList linkedEntities = new SpriteList();
   private final SpriteList staticEntities = new SpriteList();
   private final PlayerActor camera;
   private final CameraController controller;

   public OverlayLayer(ShipController shipController, SpriteList items) {
      super(shipController);
      this.camera = new PlayerActor(shipController);
      // The player is also a static entity, so drawStatic draws it and catapults in the gameplay
      // layer receive it.
      this.staticEntities.add(this.camera);
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         LevelItem item = (LevelItem)iterator.next();
         // Every item revives the player, so the last item wins. A 401 item at (5, 7) followed by
         // any other type leaves the player at (0, lerpRate).
         if (item.getType() == 401) {
            this.camera.revive(item.getX(), item.getY());
         } else {
            this.camera.revive(0.0F, ColorPalette.lerpRate);
         }
      }

      // With no items at all, the player starts at (50, lerpRate).
      if (items.isEmpty()) {
         this.camera.revive(50.0F, ColorPalette.lerpRate);
      }

      // The controller is initialised and begun before its drawables are read into linkedEntities.
      this.controller = new CameraController(shipController, this.camera, MainGame.gun, MainGame.special, MainGame.drone);
      this.controller.init();
      this.controller.begin();
      this.backEntities.add(this.controller);
      this.linkedEntities.addAll(this.controller.getDrawables());
      this.linkedEntities.add(this.camera);
      // The ship controller's Y is set to the player's final position and then refreshed.
      shipController.position.y = this.camera.getY();
      shipController.refresh();
   }

   @Override
   public void render(SpriteBatch batch) {
      Iterator iterator = this.backEntities.iterator();

      while(iterator.hasNext()) {
         Actor actor = (Actor)iterator.next();
         actor.render(batch);
      }

      if (this.camera.isActive()) {
         this.camera.draw(batch);
      }

   }

   @Override
   public void update(CooldownTimers timers, float delta) {
      if (this.camera.isActive()) {
         this.camera.update(timers, delta);
      } else {
         // While the player is inactive, the controller gets this call and still gets its normal
         // update from the back-entity loop below.
         this.controller.updateWithoutPlayer();
      }

      Iterator iterator = this.backEntities.iterator();

      while(iterator.hasNext()) {
         Actor actor = (Actor)iterator.next();
         actor.update(timers, delta);
      }

   }

   public void drawStatic(SpriteBatch batch) {
      Iterator iterator = this.staticEntities.iterator();

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         if (sprite.isActive()) {
            sprite.drawSprite(batch);
         }
      }

   }

   public CameraController getController() {
      return this.controller;
   }

   public SpriteList getLinkedEntities() {
      return this.linkedEntities;
   }

   public SpriteList getStaticEntities() {
      return this.staticEntities;
   }

   public PlayerActor getCamera() {
      return this.camera;
   }
}
