/*
 * Assigning x replaces the value Sway.right returns; if enPersonne's reflection fails it reports
 * false and the value passes through unchanged.
 */
package veltador;

import me.zed_0xff.zombie_buddy.Patch;

/** In first person, the horizontal sway is zero. */
@Patch(className = "viewpoint.gunplay.Sway", methodName = "right")
public class Patch_SwayRight {
    @Patch.OnExit
    public static void exit(@Patch.Return(readOnly = false) double x) {
        if (Main.enPersonne()) x = 0;
    }
}
