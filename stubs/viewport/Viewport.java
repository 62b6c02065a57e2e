/* Stand-in for the game engine: maps screen pixels (y down) to the camera's world units (y up). */
package viewport;

import graphics.Controller;

import math.DragEvent;

public class Viewport {
    protected final Controller camera;
    private int screenWidth = 1;
    private int screenHeight = 1;

    public Viewport(float worldWidth, float worldHeight, Controller camera) {
        this.camera = camera;
    }

    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public DragEvent unproject(DragEvent point) {
        point.x = camera.position.x - camera.width / 2 + point.x * camera.width / screenWidth;
        point.y = camera.position.y - camera.height / 2 + (screenHeight - point.y) * camera.height / screenHeight;
        return point;
    }
}
