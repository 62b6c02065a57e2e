/*
 * Mutable pair of public float coordinates, set once by the constructor.
 */
package game.sprite;

public class Position {

    public float posX, posY;

    public Position(float posX, float posY) {

        this.posX = posX;
        this.posY = posY;

    }

}
