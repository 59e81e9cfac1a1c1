/*
 * Assigning r replaces the value Sway.radius returns; if enPersonne's reflection fails it reports
 * false and the radius passes through unchanged.
 */
package veltador;

import me.zed_0xff.zombie_buddy.Patch;

/** In first person, the sway radius is zero. */
@Patch(className = "viewpoint.gunplay.Sway", methodName = "radius")
public class Patch_SwayRadius {
    @Patch.OnExit
    public static void exit(@Patch.Return(readOnly = false) double r) {
        if (Main.enPersonne()) r = 0;
    }
}
