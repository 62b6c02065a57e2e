/*
 * Turns level items of types 301 to 331 into enemy actors and drives them every frame; other types
 * in the list are skipped. Each actor goes into a front or rear list, and its shots or parts go
 * into a collision list. All three lists are then joined into one list used for drawing and
 * updating. The constructor keeps a layout value in layoutY: ordinary enemies raise it, while any
 * boss type sets it to -1. A negative value marks a boss layout, which also owns the tracking
 * overlay and lastObject. Each update resolves collision sprites against front entities, confines
 * moved sprites to the body, and then either fully updates the active sprites or only steps their
 * animation until the layer is complete.
 */
package app.collision;

import actors.PlayerActor;
import app.enemy.AimingTurret;
import app.enemy.ArcEnemy;
import app.enemy.Ballista;
import app.enemy.CannonEnemy;
import app.enemy.CannonRing;
import app.enemy.Cannon;
import app.enemy.Catapult;
import app.enemy.ChainEnemy;
import app.enemy.ChaserEntity;
import app.enemy.ChargedTower;
import app.enemy.Mortar;
import app.enemy.OrbitCannon;
import app.enemy.OrbitTurret;
import app.enemy.RingEnemy;
import app.enemy.Sentinel;
import app.enemy.ShooterActor;
import app.enemy.SpikeActor;
import app.enemy.SpinnerEnemy;
import app.enemy.StaticActor;
import app.enemy.SteeringActor;
import app.enemy.SwarmEnemy;
import app.enemy.TurretActor;
import app.enemy.WaveEnemy;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.overlay.TrackingSprite;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.util.SpriteList;
import game.entity.Sprite;
import graphics.SpriteBatch;
import app.game.MainGame;

import java.util.Iterator;

public class GameplayLayer extends Actor {
   /**
    * Actors that collision sprites can hit: title node, orbit turrets and cannons, aiming turret,
    * catapults, statics and ring enemies. The list is also handed to rear actors through
    * setSprites and to catapults.
    */
   private final SpriteList frontEntities = new SpriteList();
   /**
    * Shooters, cannons, turrets, spikes and bosses. These are never tested as collision targets,
    * but they are counted and averaged below.
    */
   private final SpriteList rearEntities = new SpriteList();
   /**
    * Shots, orbits, payloads, bullets and boss parts. Each is tested against every front entity in
    * resolveOverlaps.
    */
   private final SpriteList collisionEntities = new SpriteList();
   /**
    * Front, rear and collision sprites joined once in the constructor, in that order. This order
    * is the order of drawing and updating.
    */
   private final SpriteList allEntities = new SpriteList();
   /**
    * Passed to tickCharge once for every actor registered through the add helpers; statics placed
    * by addBackground do not get it.
    */
   private final float gridUnit = 0.625F;
   /**
    * Starts at 15 and grows with each ordinary enemy. For example, two shooters and one orbit
    * turret give 15 + 3 + 3 + 2.5 = 23.5. A boss sets it to -1, but items read after the boss
    * raise it again: a boss followed by one shooter gives 2.0, and the layout is then not pending.
    */
   private float layoutY = 15.0F;
   /**
    * Starts at moveStep * 1000 and is lowered to the smallest Y among front and rear sprites. If
    * neither list has sprites, it keeps that starting value.
    */
   private float minBottom;
   /**
    * Created only in the boss cases, so it is set whenever layoutY is negative. When a level has
    * several bosses, the last one read owns this overlay and lastObject.
    */
   private TrackingSprite overlay;
   private SteeringActor lastObject;
   private CannonRing titleNode;
   /**
    * Chooses between a full update and an animation-only update. It is set from isLayoutPending in
    * the constructor or later by markComplete.
    */
   private boolean complete;

   public GameplayLayer(ShipController controller, SpriteList items, PlayerActor player, SpriteList staticEntities) {
      super(controller);
      this.minBottom = ColorPalette.moveStep * 1000.0F;
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         LevelItem item = (LevelItem)iterator.next();
         switch (item.getType()) {
            // The title node's cannon copies become collision sprites. It is revived at the item's
            // position after being registered.
            case 301:
               this.titleNode = new CannonRing(SpriteAtlas.getDebrisSprite(37), SpriteAtlas.getDebrisSprite(38), controller, 1);
               this.addFrontSprite(this.titleNode, this.frontEntities, this.titleNode.copyCannons());
               this.titleNode.revive(item.getX(), item.getY());
               break;
            // Rear actors follow one pattern: register with their one collision sprite, receive
            // the front list through setSprites, then revive at the item's position. Each adds 3
            // to layoutY.
            case 302:
               ShooterActor shooter = new ShooterActor(SpriteAtlas.getEnemySprite(0), controller, 2, 3, player);
               this.addPhysicsObject(shooter, this.rearEntities, shooter.getProjectile());
               shooter.setSprites(this.frontEntities);
               shooter.revive(item.getX(), item.getY());
               this.layoutY += 3.0F;
               break;
            case 303:
               Cannon cannon = new Cannon(SpriteAtlas.getEnemySprite(2), controller, 2, 7, player);
               this.addPhysicsObject(cannon, this.rearEntities, cannon.getTurret());
               cannon.setSprites(this.frontEntities);
               cannon.revive(item.getX(), item.getY());
               this.layoutY += 3.0F;
               break;
            case 304:
               TurretActor turret = new TurretActor(SpriteAtlas.getEnemySprite(9), controller, 2, 10, player);
               this.addPhysicsObject(turret, this.rearEntities, turret.getTurret());
               turret.setSprites(this.frontEntities);
               turret.revive(item.getX(), item.getY());
               this.layoutY += 3.0F;
               break;
            // Orbit turrets differ only by sprite index and the kind argument (0 to 3). Each puts
            // its orbit sprite into the collision list and adds 2.5.
            case 305:
               OrbitTurret orbitTurretKind2 = new OrbitTurret(SpriteAtlas.getDebrisSprite(4), controller, 2, 2);
               orbitTurretKind2.revive(item.getX(), item.getY());
               this.addEntity(orbitTurretKind2, this.frontEntities, orbitTurretKind2.getOrbit());
               this.layoutY += 2.5F;
               break;
            case 306:
               OrbitTurret orbitTurretKind0 = new OrbitTurret(SpriteAtlas.getDebrisSprite(0), controller, 2, 0);
               this.addEntity(orbitTurretKind0, this.frontEntities, orbitTurretKind0.getOrbit());
               orbitTurretKind0.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 307:
               OrbitTurret orbitTurretKind3 = new OrbitTurret(SpriteAtlas.getDebrisSprite(6), controller, 2, 3);
               this.addEntity(orbitTurretKind3, this.frontEntities, orbitTurretKind3.getOrbit());
               orbitTurretKind3.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 308:
               OrbitTurret orbitTurretKind1 = new OrbitTurret(SpriteAtlas.getDebrisSprite(2), controller, 2, 1);
               this.addEntity(orbitTurretKind1, this.frontEntities, orbitTurretKind1.getOrbit());
               orbitTurretKind1.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 309:
               AimingTurret aimingTurret = new AimingTurret(SpriteAtlas.getDebrisSprite(36), controller, 2, player);
               this.addEntity(aimingTurret, this.frontEntities, aimingTurret.getProjectile());
               aimingTurret.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            // Catapults receive both the front list and the overlay's static entities, which
            // include the player. Their payload is their collision sprite.
            case 310:
               Catapult catapultKind0 = new Catapult(SpriteAtlas.getDebrisSprite(8), controller, 2, player, 0, this.frontEntities, staticEntities);
               this.addEntity(catapultKind0, this.frontEntities, catapultKind0.getPayload());
               catapultKind0.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 311:
               Catapult catapultKind1 = new Catapult(SpriteAtlas.getDebrisSprite(10), controller, 2, player, 1, this.frontEntities, staticEntities);
               this.addEntity(catapultKind1, this.frontEntities, catapultKind1.getPayload());
               catapultKind1.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 312:
               Catapult catapultKind2 = new Catapult(SpriteAtlas.getDebrisSprite(12), controller, 2, player, 2, this.frontEntities, staticEntities);
               this.addEntity(catapultKind2, this.frontEntities, catapultKind2.getPayload());
               catapultKind2.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 313:
               Catapult catapultKind3 = new Catapult(SpriteAtlas.getDebrisSprite(14), controller, 2, player, 3, this.frontEntities, staticEntities);
               this.addEntity(catapultKind3, this.frontEntities, catapultKind3.getPayload());
               catapultKind3.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            // Statics are inserted at the head of the front list without tickCharge or a collision
            // sprite. Each adds 2.
            case 314:
               StaticActor staticActor = new StaticActor(SpriteAtlas.getDebrisSprite(22), SpriteAtlas.getDebrisSprite(23), controller, 0);
               this.addBackground(staticActor, this.frontEntities);
               staticActor.revive(item.getX(), item.getY());
               this.layoutY += 2.0F;
               break;
            case 315:
               StaticActor otherStaticActor = new StaticActor(SpriteAtlas.getDebrisSprite(20), SpriteAtlas.getDebrisSprite(21), controller, 0);
               this.addBackground(otherStaticActor, this.frontEntities);
               otherStaticActor.revive(item.getX(), item.getY());
               this.layoutY += 2.0F;
               break;
            case 316:
               OrbitCannon orbitCannonKind2 = new OrbitCannon(SpriteAtlas.getDebrisSprite(43), controller, 2, player, 2);
               this.addEntity(orbitCannonKind2, this.frontEntities, orbitCannonKind2.getOrbit());
               orbitCannonKind2.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 317:
               OrbitCannon orbitCannonKind0 = new OrbitCannon(SpriteAtlas.getDebrisSprite(45), controller, 2, player, 0);
               this.addEntity(orbitCannonKind0, this.frontEntities, orbitCannonKind0.getOrbit());
               orbitCannonKind0.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 318:
               OrbitCannon orbitCannonKind3 = new OrbitCannon(SpriteAtlas.getDebrisSprite(47), controller, 2, player, 3);
               this.addEntity(orbitCannonKind3, this.frontEntities, orbitCannonKind3.getOrbit());
               orbitCannonKind3.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 319:
               OrbitCannon orbitCannonKind1 = new OrbitCannon(SpriteAtlas.getDebrisSprite(49), controller, 2, player, 1);
               this.addEntity(orbitCannonKind1, this.frontEntities, orbitCannonKind1.getOrbit());
               orbitCannonKind1.revive(item.getX(), item.getY());
               this.layoutY += 2.5F;
               break;
            case 320:
               SpikeActor spikeActor = new SpikeActor(SpriteAtlas.getEnemySprite(1), controller, 2, 5, player);
               this.addPhysicsObject(spikeActor, this.rearEntities, spikeActor.getSpike());
               spikeActor.setSprites(this.frontEntities);
               spikeActor.revive(item.getX(), item.getY());
               this.layoutY += 3.0F;
               break;
            // The ring enemy's whole bullet list joins the collision list. It adds only 1 to
            // layoutY.
            case 321:
               RingEnemy ringEnemy = new RingEnemy(SpriteAtlas.getDebrisSprite(26), SpriteAtlas.getDebrisSprite(27), controller, 1);
               this.addFrontSprite(ringEnemy, this.frontEntities, ringEnemy.getBullets());
               ringEnemy.revive(item.getX(), item.getY());
               this.layoutY += 1.0F;
               break;
            // Boss cases register in the rear list with their part list as collision sprites, and
            // none is revived here. Each resets layoutY to -1 and makes itself the overlay target
            // and lastObject.
            case 322:
               CannonEnemy cannonEnemy = new CannonEnemy(SpriteAtlas.getBossSprite(9), controller, 10, SpriteAtlas.getBossSprite(10), SpriteAtlas.getBossSprite(11), player);
               this.addDeferredObject(cannonEnemy, this.rearEntities, cannonEnemy.getSprites());
               cannonEnemy.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, cannonEnemy);
               this.lastObject = cannonEnemy;
               break;
            case 323:
               ArcEnemy arcEnemy = new ArcEnemy(SpriteAtlas.getBossSprite(0), controller, 10, SpriteAtlas.getBossSprite(1), SpriteAtlas.getBossSprite(2), player);
               this.addDeferredObject(arcEnemy, this.rearEntities, arcEnemy.getSprites());
               arcEnemy.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, arcEnemy);
               this.lastObject = arcEnemy;
               break;
            case 324:
               SpinnerEnemy spinnerEnemy = new SpinnerEnemy(SpriteAtlas.getBossSprite(18), controller, 10, SpriteAtlas.getBossSprite(19), SpriteAtlas.getBossSprite(20), player);
               this.addDeferredObject(spinnerEnemy, this.rearEntities, spinnerEnemy.getSprites());
               spinnerEnemy.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, spinnerEnemy);
               this.lastObject = spinnerEnemy;
               break;
            case 325:
               ChaserEntity chaser = new ChaserEntity(SpriteAtlas.getBossSprite(21), controller, 10, SpriteAtlas.getBossSprite(22), SpriteAtlas.getBossSprite(23), player);
               this.addDeferredObject(chaser, this.rearEntities, chaser.getSprites());
               chaser.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, chaser);
               this.lastObject = chaser;
               break;
            case 326:
               Mortar mortar = new Mortar(SpriteAtlas.getBossSprite(12), controller, 10, SpriteAtlas.getBossSprite(13), SpriteAtlas.getBossSprite(14), player);
               this.addDeferredObject(mortar, this.rearEntities, mortar.getSprites());
               mortar.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, mortar);
               this.lastObject = mortar;
               break;
            case 327:
               ChainEnemy chainEnemy = new ChainEnemy(SpriteAtlas.getBossSprite(6), controller, 10, SpriteAtlas.getBossSprite(7), SpriteAtlas.getBossSprite(8), player);
               this.addDeferredObject(chainEnemy, this.rearEntities, chainEnemy.getSprites());
               chainEnemy.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, chainEnemy);
               this.lastObject = chainEnemy;
               break;
            case 328:
               WaveEnemy waveEnemy = new WaveEnemy(SpriteAtlas.getBossSprite(15), controller, 10, SpriteAtlas.getBossSprite(16), SpriteAtlas.getBossSprite(17), player);
               this.addDeferredObject(waveEnemy, this.rearEntities, waveEnemy.getSprites());
               waveEnemy.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, waveEnemy);
               this.lastObject = waveEnemy;
               break;
            case 329:
               Ballista ballista = new Ballista(SpriteAtlas.getBossSprite(3), controller, 10, SpriteAtlas.getBossSprite(4), SpriteAtlas.getBossSprite(5), player);
               this.addDeferredObject(ballista, this.rearEntities, ballista.getWeapons());
               ballista.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, ballista);
               this.lastObject = ballista;
               break;
            case 330:
               Sentinel sentinel = new Sentinel(SpriteAtlas.getBossSprite(24), controller, 10, SpriteAtlas.getBossSprite(25), SpriteAtlas.getBossSprite(26), player);
               this.addDeferredObject(sentinel, this.rearEntities, sentinel.getSprites());
               sentinel.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, sentinel);
               this.lastObject = sentinel;
               break;
            case 331:
               SwarmEnemy swarmEnemy = new SwarmEnemy(SpriteAtlas.getBossSprite(27), controller, 10, SpriteAtlas.getBossSprite(28), SpriteAtlas.getBossSprite(29), player);
               this.addDeferredObject(swarmEnemy, this.rearEntities, swarmEnemy.getSprites());
               swarmEnemy.setSprites(this.frontEntities);
               this.layoutY = -1.0F;
               this.overlay = new TrackingSprite(controller, 10, swarmEnemy);
               this.lastObject = swarmEnemy;
               break;
            default:
               break;
         }
      }

      // Front sprites come first, so the statics inserted at index 0 are drawn and updated before
      // everything else.
      this.allEntities.addAll(this.frontEntities);
      this.allEntities.addAll(this.rearEntities);
      this.allEntities.addAll(this.collisionEntities);
      iterator = this.frontEntities.iterator();

      // minBottom looks only at front and rear sprites, so collision sprites never lower it.
      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         this.updateMinBottom(sprite);
      }

      iterator = this.rearEntities.iterator();

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         this.updateMinBottom(sprite);
      }

      // This is true exactly when a boss case left layoutY negative, so boss layouts get full
      // updates from the first frame. Other layouts wait for markComplete.
      this.complete = this.isLayoutPending();
      // With a boss layout and MainGame.charSide false, the player starts paused.
      if (this.isLayoutPending() && !MainGame.charSide) {
         player.setPaused(true);
      }

   }

   /**
    * Takes a list of collision sprites, where addEntity takes a single one. Both append the tower
    * to the given list and tick it.
    */
   private void addFrontSprite(ChargedTower tower, SpriteList list, SpriteList sprites) {
      list.add(tower);
      tower.tickCharge(this.gridUnit);
      this.collisionEntities.addAll(sprites);
   }

   private void addEntity(ChargedTower tower, SpriteList list, Sprite sprite) {
      list.add(tower);
      tower.tickCharge(this.gridUnit);
      this.collisionEntities.add(sprite);
   }

   private void addBackground(ChargedTower tower, SpriteList list) {
      // Index 0 places the actor ahead of all earlier front entries, so it is drawn and updated
      // first.
      list.insert(0, tower);
   }

   private void addDeferredObject(SteeringActor actor, SpriteList list, SpriteList sprites) {
      list.add(actor);
      actor.tickCharge(this.gridUnit);
      this.collisionEntities.addAll(sprites);
   }

   private void addPhysicsObject(SteeringActor actor, SpriteList list, Sprite sprite) {
      list.add(actor);
      actor.tickCharge(this.gridUnit);
      this.collisionEntities.add(sprite);
   }

   private void resolveOverlaps() {
      // Each collision sprite is checked against each front entity. Because a collider is
      // deactivated right after onHit, it hits at most one target per call. Colliders of kind 606
      // or 607 never hit anything.
      Iterator collisionIterator = this.collisionEntities.iterator();

      while(collisionIterator.hasNext()) {
         Sprite collider = (Sprite)collisionIterator.next();
         Iterator frontIterator = this.frontEntities.iterator();

         while(frontIterator.hasNext()) {
            Sprite target = (Sprite)frontIterator.next();
            if (collider.isActive() && target.isActive() && collider.getKind() != 607 && collider.getKind() != 606 && GeometryUtils.intersects(collider, target)) {
               // onHit runs while the collider is still active, and only then is the collider
               // switched off.
               collider.onHit(target);
               collider.setActive(false);
            }
         }
      }

   }

   private void updateMinBottom(Sprite sprite) {
      if (sprite.getY() < this.minBottom) {
         this.minBottom = sprite.getY();
      }

   }

   public boolean isLayoutPending() {
      // This can only be true after a boss case, because every other change to layoutY raises it
      // from its starting value of 15.
      return this.layoutY < 0.0F;
   }

   /**
    * After this, update gives active sprites the full update(timers, delta) instead of
    * stepAnimation.
    */
   public void markComplete() {
      this.complete = true;
   }

   @Override
   public void render(SpriteBatch batch) {
      // Inactive sprites are skipped. The boss overlay is drawn last and only for a boss layout,
      // where it is guaranteed to exist.
      Iterator iterator = this.allEntities.iterator();

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         if (sprite.isActive()) {
            sprite.draw(batch);
         }
      }

      if (this.isLayoutPending()) {
         this.overlay.render(batch);
      }

   }

   @Override
   public void update(CooldownTimers timers, float delta) {
      // Hits are tested on positions from the previous frame, before confinement and this frame's
      // updates move anything.
      this.resolveOverlaps();
      Iterator iterator;
      Sprite sprite;
      // Active sprites stay within half a world width of the camera when the view wraps; a moved
      // steering actor plans its path anew from where it now is, and a moved tower recentres what
      // it tracks (a catapult's arm window) on its new place.
      iterator = this.allEntities.iterator();

      while(iterator.hasNext()) {
         sprite = (Sprite)iterator.next();
         // confine returns a nonzero value only when it moved the sprite. Inactive sprites are
         // never confined.
         if (sprite.isActive() && this.body.confine(sprite) != 0.0F) {
            if (sprite instanceof SteeringActor) {
               ((SteeringActor)sprite).setReady(true);
            } else if (sprite instanceof ChargedTower) {
               ((ChargedTower)sprite).aimAt(sprite.getAngle(), sprite.getX(), sprite.getY());
            }
         }
      }

      // Each active sprite gets exactly one of update or stepAnimation per frame, never both.
      if (this.complete) {
         iterator = this.allEntities.iterator();

         while(iterator.hasNext()) {
            sprite = (Sprite)iterator.next();
            if (sprite.isActive()) {
               sprite.update(timers, delta);
            }
         }
      } else {
         // Until complete, active sprites only get stepAnimation with the timers; delta is not
         // passed on.
         iterator = this.allEntities.iterator();

         while(iterator.hasNext()) {
            sprite = (Sprite)iterator.next();
            if (sprite.isActive()) {
               sprite.stepAnimation(timers);
            }
         }
      }

      // Only a boss layout updates the overlay, which keeps its null value out of reach for other
      // layouts.
      if (this.isLayoutPending()) {
         this.overlay.update(timers, delta);
      }

   }

   public void drawOverlay(SpriteBatch batch) {
      // Second drawing pass through drawSprite for every active sprite. The scene calls it after
      // the overlay's static sprites.
      Iterator iterator = this.allEntities.iterator();

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         if (sprite.isActive()) {
            sprite.drawSprite(batch);
         }
      }

   }

   /**
    * Averages the Y offset from the body of active sprites near the body's line and returns it as
    * an absolute Y. For example, with the body at 10 and sprites at 12 and 16, the result is 10 +
    * (2 + 6) / 2 = 14. With no matching sprite, it returns the body's own Y.
    */
   public float averageOffset() {
      Iterator iterator = this.frontEntities.iterator();
      float sum = 0.0F;
      float count = 0.0F;

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         // Front sprites of kind 606 or 301 are left out of the average.
         if (sprite.isActive() && sprite.getKind() != 606 && sprite.getKind() != 301 && GeometryUtils.isNearLine(sprite, this.body)) {
            sum += sprite.getY() - this.body.position.y;
            ++count;
         }
      }

      iterator = this.rearEntities.iterator();

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         if (sprite.isActive() && GeometryUtils.isNearLine(sprite, this.body)) {
            sum += sprite.getY() - this.body.position.y;
            ++count;
         }
      }

      // lastObject is also a rear entity, so an active boss near the line is counted twice here.
      if (this.lastObject != null && this.lastObject.isActive() && GeometryUtils.isNearLine(this.lastObject, this.body)) {
         sum += this.lastObject.getY() - this.body.position.y;
         ++count;
      }

      return count == 0.0F ? this.body.position.y : this.body.position.y + sum / count;
   }

   public SteeringActor getLastObject() {
      return this.lastObject;
   }

   public SpriteList getAllEntities() {
      return this.allEntities;
   }

   public SpriteList getFrontEntities() {
      return this.frontEntities;
   }

   public int countVisibleEntities() {
      // Counts active rear sprites plus active front sprites other than kinds 301 and 605.
      // Collision sprites are not counted.
      int count = 0;
      Iterator iterator = this.rearEntities.iterator();

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         if (sprite.isActive()) {
            ++count;
         }
      }

      iterator = this.frontEntities.iterator();

      while(iterator.hasNext()) {
         Sprite sprite = (Sprite)iterator.next();
         if (sprite.isActive() && sprite.getKind() != 301 && sprite.getKind() != 605) {
            ++count;
         }
      }

      return count;
   }

   public float getMinBottom() {
      return this.minBottom;
   }

   public CannonRing getTitleNode() {
      return this.titleNode;
   }

   public float getLayoutY() {
      return this.layoutY;
   }
}
