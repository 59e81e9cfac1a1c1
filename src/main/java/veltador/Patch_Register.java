/*
 * Runs register after each LiveSettings.load; register returns at once when the style already
 * exists.
 */
package veltador;

import me.zed_0xff.zombie_buddy.Patch;

/** Registers the setting once LiveSettings has loaded. */
@Patch(className = "viewpoint.platform.LiveSettings", methodName = "load")
public class Patch_Register {
    @Patch.OnExit
    public static void exit() {
        Main.register();
    }
}
