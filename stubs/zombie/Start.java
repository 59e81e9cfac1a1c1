/*
 * Stand-in for the game's start: loads the mod and the view mod's settings, draws one frame in a
 * hidden window and prints what the mod changed. Args: fp, aim, target and key=value settings.
 */
package zombie;

import java.util.Arrays;
import java.util.List;

import me.zed_0xff.zombie_buddy.Loader;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

import viewpoint.SceneDrawer;
import viewpoint.core.View;
import viewpoint.gunplay.Sway;
import viewpoint.platform.LiveSettings;
import zombie.characters.IsoPlayer;
import zombie.iso.sprite.IsoReticle;

public class Start {
    public static void main(String[] args) throws Exception {
        open();
        Loader.load();
        LiveSettings.load();
        List<String> flags = Arrays.asList(args);
        View.enabled = flags.contains("fp");
        IsoPlayer.getInstance().aiming = flags.contains("aim");
        View.crosshairOnTarget = flags.contains("target");
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) set(arg.substring(0, eq), arg.substring(eq + 1));
        }
        boolean drawn = frame();
        System.out.println("reticle drawn: " + drawn);
        System.out.println("gunplay.ring: " + ((LiveSettings.Toggle) LiveSettings.find("gunplay.ring")).get());
        System.out.println("sway radius/right/up: " + Sway.radius() + " " + Sway.right() + " " + Sway.up());
        System.out.print(picture());
    }

    public static void open() {
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(64, 48, "veltador", 0, 0));
        GL.createCapabilities();
    }

    public static void set(String key, String value) {
        LiveSettings.Setting setting = LiveSettings.find(key);
        if (setting instanceof LiveSettings.Toggle) ((LiveSettings.Toggle) setting).set(Boolean.parseBoolean(value));
        else if (setting instanceof LiveSettings.Choice) ((LiveSettings.Choice) setting).set(value);
        else throw new IllegalArgumentException("no setting " + key);
    }

    /** Answers whether the base reticle drew; the view mod draws its crosshair only while its toggle is on. */
    public static boolean frame() {
        int draws = IsoReticle.draws;
        GL11.glClearColor(0.2f, 0.4f, 0.6f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        IsoReticle.render();
        if (View.CROSSHAIR.get()) SceneDrawer.drawCrosshair();
        return IsoReticle.draws > draws;
    }

    /** The 20 by 20 pixels round the screen centre, top row first: # white, o black, x red. */
    public static String picture() {
        int[] pixels = new int[400];
        GL11.glReadPixels(22, 14, 20, 20, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        StringBuilder picture = new StringBuilder();
        for (int row = 19; row >= 0; row--) {
            for (int col = 0; col < 20; col++) {
                int rgb = pixels[row * 20 + col] & 0xFFFFFF; // red in the low byte
                picture.append(rgb == 0xFFFFFF ? '#' : rgb == 0 ? 'o' : rgb == 0xFF ? 'x' : '.');
            }
            picture.append('\n');
        }
        return picture.toString();
    }
}
