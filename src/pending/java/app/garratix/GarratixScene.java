/*
 * Sets up the scene with GarratixGameScene as its first layer.
 */
package app.garratix;

import engine.Scene;

public class GarratixScene extends Scene {
    @Override // engine.Scene
    protected void onCreate() {
        super.onCreate();
        setLayer(0, new GarratixGameScene());
    }
}
