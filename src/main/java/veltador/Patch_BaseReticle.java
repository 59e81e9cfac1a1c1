/*
 * Any exception inside cacherReticuleDeBase yields false and the reticle still renders; returning
 * true, matching skipOn, suppresses the call.
 */
package veltador;

import me.zed_0xff.zombie_buddy.Patch;

/**
 * Skips Project Zomboid's own reticle (IsoReticle.render) whenever
 * Main.cacherReticuleDeBase() asks for it.
 */
@Patch(className = "zombie.iso.sprite.IsoReticle", methodName = "render")
public class Patch_BaseReticle {
    @Patch.OnEnter(skipOn = true)
    public static boolean enter() {
        return Main.cacherReticuleDeBase();
    }
}
