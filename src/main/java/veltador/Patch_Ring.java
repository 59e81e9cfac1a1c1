/*
 * Assigning ok replaces what Toggle.get returns; estAnneau runs before pointActif, so the nested
 * get that pointActif makes on the crosshair toggle stops there unless it is the ring.
 */
package veltador;

import me.zed_0xff.zombie_buddy.Patch;

/**
 * Forces the "gunplay.ring" toggle to "off" in first person while the
 * crosshair is active.
 */
@Patch(className = "viewpoint.platform.LiveSettings$Toggle", methodName = "get")
public class Patch_Ring {
    @Patch.OnExit
    public static void exit(@Patch.This Object setting, @Patch.Return(readOnly = false) boolean ok) {
        if (ok && Main.enPersonne() && Main.estAnneau(setting) && Main.pointActif()) {
            ok = false;
        }
    }
}
