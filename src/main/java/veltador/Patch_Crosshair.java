/*
 * In first person, a false return lets the original draw the vanilla dot, and a true return skips
 * it. While not aiming it returns true, so nothing is drawn at all. With the cross style it draws
 * a white cross with a one-pixel outline before returning true.
 */
package veltador;

import me.zed_0xff.zombie_buddy.Patch;

import org.lwjgl.opengl.GL11;

import viewpoint.core.View;

/**
 * Draws the cross directly in the OpenGL context with scissored clears,
 * skipping the original code (skipOn) when it does so.
 */
@Patch(className = "viewpoint.SceneDrawer", methodName = "drawCrosshair")
public class Patch_Crosshair {
    /** Arm length of the cross, in pixels (from the center). */
    public static final int ARM = 7;

    @Patch.OnEnter(skipOn = true)
    public static boolean enter() {
        try {
            if (!Main.enPersonne()) return false; // first person only: vanilla dot elsewhere

            Main.register();
            if (!Main.vise()) return true; // not aiming: draw nothing

            if (Main.style != null && Main.style.get() == 1) {
                int[] viewport = new int[4];
                GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
                // Example: a viewport at x 0, width 1920 and crosshairX 0 gives 0 + round(1920 * 1
                // / 2) = 960.
                int centerX = viewport[0] + Math.round(viewport[2] * (1 + View.crosshairX) / 2f);
                int centerY = viewport[1] + Math.round(viewport[3] * (1 + View.crosshairY) / 2f);

                GL11.glPushAttrib(GL11.GL_SCISSOR_BIT | GL11.GL_COLOR_BUFFER_BIT); // later rendering needs them back
                GL11.glEnable(GL11.GL_SCISSOR_TEST);
                if (View.crosshairOnTarget) {
                    GL11.glClearColor(View.ON_TARGET[0], View.ON_TARGET[1], View.ON_TARGET[2], 1f);
                } else {
                    GL11.glClearColor(0f, 0f, 0f, 1f);
                }
                // The outline bars extend one pixel beyond each white bar on every side:
                // horizontally 16 by 4 from centerX-8 against the white 14 by 2 from centerX-7.
                fill(centerX - ARM - 1, centerY - 2, 2 * ARM + 2, 4); // horizontal contour
                fill(centerX - 2, centerY - ARM - 1, 4, 2 * ARM + 2); // vertical contour
                GL11.glClearColor(1f, 1f, 1f, 1f);
                fill(centerX - ARM, centerY - 1, 2 * ARM, 2); // horizontal white cross
                fill(centerX - 1, centerY - ARM, 2, 2 * ARM); // vertical white cross
                GL11.glPopAttrib();
                return true;
            }
            return false; // vanilla dot
        } catch (Throwable problem) {
            return false;
        }
    }

    /**
     * glClear honours the scissor box, so only this rectangle is painted, in the current clear
     * colour.
     */
    public static void fill(int x, int y, int width, int height) {
        GL11.glScissor(x, y, width, height);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    }
}
