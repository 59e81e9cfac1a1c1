/*
 * Assigning y replaces the value Sway.up returns; if enPersonne's reflection fails it reports
 * false and the value passes through unchanged.
 */
package veltador;

import me.zed_0xff.zombie_buddy.Patch;

/** In first person, the vertical sway is zero. */
@Patch(className = "viewpoint.gunplay.Sway", methodName = "up")
public class Patch_SwayUp {
    @Patch.OnExit
    public static void exit(@Patch.Return(readOnly = false) double y) {
        if (Main.enPersonne()) y = 0;
    }
}
