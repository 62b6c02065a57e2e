/*
 * Detects and resolves collisions between each visible sprite and the sprites of each approach
 * group, then keeps a running score. checkCollisions pairs every visible sprite with each group's
 * enemy and members, and collide passes a pair on only if one sprite is near the session's line
 * and the two boxes overlap. A passing pair gets onHit calls in both directions, a score for a
 * non-solid second sprite, separate to push them apart, spawn effects and a sound, and then a dash
 * update. The score field carries over between calls, and the effects overlay is given its text
 * after each hit.
 */
package app.collision;

import game.board.BoardState;
import game.util.SpriteList;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import groups.SpriteGroup;
import game.overlay.ReactorLevel;
import game.player.ShipController;
import game.entity.Sprite;
import math.MathUtil;

public class CollisionHandler {

    /**
     * Used both for the line-proximity test in collide and as the owner of the dash that
     * updateSessionState toggles.
     */
    private final ShipController session;
    /**
     * Supplies the sprite list that separate checks and adds to, and spawns the hit effects.
     */
    private final BoardState board;
    private ReactorLevel effects;
    /**
     * Running total across all hits; it changes only in addScore and resetScore.
     */
    private int score;

    public CollisionHandler(ShipController session, BoardState board, ReactorLevel effects) {
        this.session = session;
        this.board = board;
        this.effects = effects;
        this.score = 0;
    }

    /**
     * Returns false for kind 600, or when the board already holds a sprite with an equal hashCode,
     * so a sprite is added to the board list at most once while that hash matches.
     */
    private boolean isPlaceable(Sprite sprite) {

        int phase = sprite.getKind();

        if (phase == 600) {
            return false;
        }

        for (Sprite candidate : board.getSprites()) {
            if (sprite.hashCode() == candidate.hashCode()) {
                return false;
            }
        }

        return true;
    }

    /**
     * An axis-aligned box test with strict comparisons, so boxes that only touch edges count as
     * overlapping: first x=0 width 10 against second x=10 gives left = 10 < 10, which is false, so
     * they overlap. Pairs where either sprite is non-solid, or both are kind 600, never overlap.
     */
    public static boolean overlaps(Sprite first, Sprite second) {

        if (!first.isSolid() || !second.isSolid()) {
            return false;
        }

        if (first.getKind() == 600 && second.getKind() == 600) {
            return false;
        }

        boolean left = first.getX() + first.getWidth() < second.getX();
        boolean right = first.getX() > second.getX() + second.getWidth();
        boolean top = first.getY() + first.getHeight() < second.getY();
        boolean bottom = first.getY() > second.getY() + second.getHeight();

        return !left && !right && !top && !bottom;
    }

    private void separate(Sprite first, Sprite second) {

        // The default weights move only first, the case where first is pushable and second is a
        // blocker.
        float firstWeight = 1.0f;
        float secondWeight = 0.0f;

        if (!first.isPushable() || !second.isBlocker()) {
            if (second.isPushable() && first.isBlocker()) {
                firstWeight = 0.0f;
                secondWeight = 1.0f;
            } else if (first.isPushable() && second.isPushable()) {
                firstWeight = 0.5f;
                secondWeight = 0.5f;
            } else {
                // Neither sprite is pushed against a blocker and they are not both pushable, so
                // both weights are 0 and neither moves.
                firstWeight = 0.0f;
            }
        }

        // rightOverlap is the move that puts first's left edge on second's right edge, and
        // leftOverlap is the move that puts first's right edge on second's left edge. For first
        // x=0 width 10 and second x=8 width 10, these are 18 and -2, and shiftX picks -2. On a tie
        // the right or bottom value wins.
        float rightOverlap = second.getX() + second.getWidth() - first.getX();
        float leftOverlap = second.getX() - first.getX() - first.getWidth();
        float bottomOverlap = second.getY() + second.getHeight() - first.getY();
        float topOverlap = second.getY() - first.getY() - first.getHeight();

        float shiftX = GeometryUtils.abs(rightOverlap) > GeometryUtils.abs(leftOverlap)
            ? leftOverlap : rightOverlap;
        float shiftY = GeometryUtils.abs(bottomOverlap) > GeometryUtils.abs(topOverlap)
            ? topOverlap : bottomOverlap;

        // Resolve along the axis with the smaller penetration
        boolean preferVertical = GeometryUtils.abs(shiftX) > GeometryUtils.abs(shiftY);

        // Second moves by the negated shift, so each sprite moves away from the other in
        // proportion to its weight. A tie between the axes resolves horizontally.
        if (preferVertical) {
            first.translateY(shiftY * firstWeight);
            second.translateY(-shiftY * secondWeight);
        } else {
            first.translateX(shiftX * firstWeight);
            second.translateX(-shiftX * secondWeight);
        }

        float effectY;
        float effectX;

        // The effect point is read after the move but from the overlaps computed before it. It
        // uses the contact edge on the resolved axis and, on the other axis, the center of a
        // sprite that lies within the other's span, or a halfway point if neither does.
        if (preferVertical) {

            effectY = shiftY == bottomOverlap ? first.getY() : second.getY();

            if (first.getCenterX() > second.getX()
                    && first.getCenterX() < second.getX() + second.getWidth()) {
                effectX = first.getCenterX();
            } else if (second.getCenterX() > first.getX()
                    && second.getCenterX() < first.getX() + first.getWidth()) {
                effectX = second.getCenterX();
            } else {
                effectX = shiftX == leftOverlap
                        ? second.getX() - shiftX / 2.0f
                        : first.getX() + rightOverlap / 2.0f;
            }

        } else {

            effectX = shiftX == rightOverlap ? first.getX() : second.getX();

            if (first.getCenterY() > second.getY()
                    && first.getCenterY() < second.getY() + second.getHeight()) {
                effectY = first.getCenterY();
            } else if (second.getCenterY() > first.getY()
                    && second.getCenterY() < first.getY() + first.getHeight()) {
                effectY = second.getCenterY();
            } else {
                effectY = shiftY == topOverlap
                        ? second.getY() - shiftY / 2.0f
                        : first.getY() + bottomOverlap / 2.0f;
            }
        }

        boolean playedMetal = false;

        // Solidity is read here after onHit has run, so it reflects any change made by the hit
        // handlers. spawnEffect takes y before x.
        if (isPlaceable(first)) {
            board.spawnEffect(effectY, effectX);
            board.getSprites().add(first);

            // A non-solid kind 401 sprite adds five extra effects, six in all counting the one
            // above.
            if (!first.isSolid() && first.getKind() == 401) {
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
            }

            playedMetal = true;
        } else if (!first.isSolid() && first.getKind() != 600 && first.getKind() != 602) {
            board.spawnEffect(effectY, effectX);
        }

        if (isPlaceable(second)) {
            board.spawnEffect(effectY, effectX);
            board.getSprites().add(second);

            if (!second.isSolid() && second.getKind() == 401) {
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
                board.spawnEffect(effectY, effectX);
            }

            playedMetal = true;
        } else {
            if (!second.isSolid() && second.getKind() != 600 && second.getKind() != 602) {
                board.spawnEffect(effectY, effectX);
            }
        }

        // A sound plays only when at least one sprite was newly added to the board list.
        if (playedMetal) {
            SoundPlayer.playSound(MathUtil.nextInt(15, 17));
        }
    }

    private void collide(Sprite first, Sprite second) {

        // Pairs where neither sprite is near the session's line are skipped before the overlap
        // test.
        if (!GeometryUtils.isNearLine(first, session) && !GeometryUtils.isNearLine(second, session)) {
            return;
        }

        if (!overlaps(first, second)) {
            return;
        }

        // Both handlers run before scoring and separation, so the later solidity checks see any
        // state they change.
        first.onHit(second);
        second.onHit(first);

        // Only the second sprite of a pair is scored, at its center.
        if (!second.isSolid()) {
            addScore(second.getKind(), second.getCenterY(), second.getCenterX());
        }

        separate(first, second);

        // The dash is updated only when first is near the line, even if only second passed the
        // early check.
        if (GeometryUtils.isNearLine(first, session)) {
            updateSessionState(first, second);
        }
    }

    private void updateSessionState(Sprite first, Sprite second) {

        // In effect, the dash is disabled when both sprites are solid or when one is kind 600 and
        // the other is solid. Otherwise it is enabled.
        boolean enableDash = true;

        if (first.getKind() == 600 && second.isSolid()) {
            enableDash = false;
        } else if (!(first.getKind() == 600 && second.isSolid())) {

            if (second.getKind() == 600 && first.isSolid()) {
                enableDash = false;
            } else if (!(second.getKind() == 600 && first.isSolid())) {

                if (first.isSolid() && second.isSolid()) {
                    enableDash = false;
                }
            }
        }

        if (enableDash) {
            session.getDash().setEnabled(true);
        } else {
            session.getDash().setEnabled(false);
        }
    }

    /**
     * The score adds up across calls until resetScore. Kinds 303 then 321 give 250 + 50 = 300.
     * Unlisted kinds add nothing, but the level text is still refreshed.
     */
    private void addScore(int kind, float y, float x) {

        // points starts at 0 on every call, so each case adds exactly its listed amount and passes
        // it to the burst. For example, kind 310 adds 200. Kinds 314 and 315 fall to default.
        int points = 0;

        switch (kind) {
            case 302: points += 150; score += points; effects.spawnBurst(y, x, points); break;
            case 303: points += 250; score += points; effects.spawnBurst(y, x, points); break;
            case 304: points += 350; score += points; effects.spawnBurst(y, x, points); break;
            case 305: case 306: case 307: case 308: points += 100; score += points; effects.spawnBurst(y, x, points); break;
            case 309: points += 400; score += points; effects.spawnBurst(y, x, points); break;
            case 310: case 311: case 312: case 313: points += 200; score += points; effects.spawnBurst(y, x, points); break;
            case 316: case 317: case 318: case 319: points += 300; score += points; effects.spawnBurst(y, x, points); break;
            case 320: points += 450; score += points; effects.spawnBurst(y, x, points); break;
            case 321: points += 50; score += points; effects.spawnBurst(y, x, points); break;
            case 322: case 323: case 324: case 325: case 326:
            case 327: case 328: case 329: case 330: case 331:
                points += 1000; score += points; effects.spawnBurst(y, x, points); break;
            default: break;
        }

        effects.setLevelText(Integer.toString(score));
    }

    /**
     * The enemy of each group is tested before its members. Because separate moves sprites, later
     * pairs in the same pass see the positions it left. The work grows with the number of visible
     * sprites times all sprites in the groups.
     */
    public void checkCollisions(SpriteList<Sprite> visibleSprites, SpriteList<SpriteGroup> approachGroups) {

        for (Sprite sprite : visibleSprites) {
            for (SpriteGroup group : approachGroups) {

                collide(sprite, group.getEnemy());

                for (Sprite member : group.getSprites()) {
                    collide(sprite, member);
                }
            }
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * The level text is not refreshed here. It keeps the old total until the next addScore call.
     */
    public void resetScore() {
        score = 0;
    }
}
