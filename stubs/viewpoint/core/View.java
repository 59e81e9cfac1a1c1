/* Stand-in for the view mod's first-person state. */
package viewpoint.core;

import viewpoint.platform.LiveSettings;

public class View {
    public static boolean enabled;
    public static final LiveSettings.Toggle CROSSHAIR = new LiveSettings.Toggle("view.crosshair", true);
    /** From -1 to 1 across the viewport. */
    public static float crosshairX, crosshairY;
    public static boolean crosshairOnTarget;
    public static final float[] ON_TARGET = {1f, 0f, 0f};
}
