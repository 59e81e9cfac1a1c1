/* Stand-in for the view mod's drawer: its crosshair is the vanilla dot, 4 pixels square. */
package viewpoint;

import org.lwjgl.opengl.GL11;

import viewpoint.core.View;

public class SceneDrawer {
    public static void drawCrosshair() {
        int[] viewport = new int[4];
        GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
        int x = viewport[0] + Math.round(viewport[2] * (1 + View.crosshairX) / 2f);
        int y = viewport[1] + Math.round(viewport[3] * (1 + View.crosshairY) / 2f);
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(x - 2, y - 2, 4, 4);
        GL11.glClearColor(1f, 1f, 1f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }
}
