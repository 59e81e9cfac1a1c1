/*
 * Drives the VeltaDor mod through the stubbed game and checks what it changes. A one-time setup
 * opens the hidden window and loads the mod's patches. It then tries to register the style setting
 * before and after the view mod's settings load, capturing that startup's console output in a
 * shared log. Before each test the player is put in first person and aiming, with the three
 * toggles on and the cross style chosen. Tests draw with frame(), which keeps the 20 by 20 picture
 * round the centre, then check that picture, whether the base reticle drew, the ring toggle or the
 * sway.
 */
package veltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import me.zed_0xff.zombie_buddy.Loader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import viewpoint.core.View;
import viewpoint.gunplay.Sway;
import viewpoint.platform.LiveSettings;
import zombie.Start;
import zombie.characters.IsoPlayer;

/** Runs the mod as the example start joins it. */
public class ModTest {
    /**
     * Static because it is filled once in start() and read by later tests; only startup output
     * lands here.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Rows of the latest frame, top row first; set by frame().
     */
    private String[] picture;

    @BeforeClass
    public static void start() throws Exception {
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        Start.open();
        Loader.load();
        Main.register(); // before the view mod's settings load: refused
        LiveSettings.load();
        // Restoring the console here makes "setting registered" the last captured text, which the
        // registration test relies on.
        System.setOut(out);
    }

    /** First person, aiming, cross style, every toggle on. */
    @Before
    public void firstPersonAiming() {
        View.enabled = IsoPlayer.getInstance().aiming = true;
        View.crosshairOnTarget = false;
        View.crosshairX = View.crosshairY = 0;
        // Start.set throws for an unknown key, so these settings must exist before each test; the
        // style key exists only if the mod registered it.
        for (String key : new String[]{"view.crosshair", "gunplay.aim", "gunplay.ring"}) Start.set(key, "true");
        Start.set("pirateZ.crosshairStyle", "cross");
    }

    /** Draws a frame and answers whether the base reticle drew in it. */
    private boolean frame() {
        // True only if IsoReticle.render ran, raising its draw count.
        boolean drawn = Start.frame();
        picture = Start.picture().split("\n");
        return drawn;
    }

    /** Row 9 lies just above the centre, column 9 just left of it. */
    private String row9(int from, int to) {
        return picture[9].substring(from, to);
    }

    private static boolean ring() {
        // Reads the toggle's get(), so the value shows any change the mod makes to what get
        // returns, not just the stored flag.
        return ((LiveSettings.Toggle) LiveSettings.find("gunplay.ring")).get();
    }

    @Test
    public void modLoads() {
        assertTrue(log.toString().startsWith("[VeltaDor] loaded"));
    }

    @Test
    public void styleRegisteredOnceAfterLoadAndRetriedAfterAFailure() {
        // (?s) lets the dots cross newlines; the log must hold a failed attempt and end with a
        // successful registration.
        assertTrue(log.toString().matches("(?s).*could not register.*setting registered\n"));
        LiveSettings.Choice style = Main.style;
        assertSame(style, LiveSettings.find("pirateZ.crosshairStyle"));
        // A second load returns early because the registry is already loaded; the test checks that
        // neither it nor a frame swaps the Choice object.
        LiveSettings.load();
        frame();
        assertSame(style, Main.style);
    }

    @Test
    public void crossWhileAimingInFirstPerson() {
        frame();
        // The cross's left arm reaches column 2: o is its black edge and # its white body. An
        // on-target frame turns the black to red.
        assertEquals(".o#", row9(1, 4));
        View.crosshairOnTarget = true;
        frame();
        assertEquals(".x#", row9(1, 4));
        View.crosshairX = View.crosshairY = 0.25f; // 8 pixels right, 6 up
        frame();
        assertEquals("...", row9(1, 4));
        // Column 2 moves 8 right to column 10, and row 9 moves 6 up to row 3.
        assertEquals("x#", picture[3].substring(10, 12));
    }

    @Test
    public void vanillaDotForDotStyleAndOutsideFirstPerson() {
        Start.set("pirateZ.crosshairStyle", "dot");
        frame();
        // The stub's dot is centred at pixel (32, 24), so it spans x 30 to 33, which is columns 8
        // to 11. Row 9 from column 6 then reads two background pixels and two white ones.
        assertEquals("..##", row9(6, 10));
        Start.set("pirateZ.crosshairStyle", "cross");
        View.enabled = false;
        frame();
        assertEquals("..##", row9(6, 10));
    }

    @Test
    public void nothingWhenNotAimingInFirstPerson() {
        IsoPlayer.getInstance().aiming = false;
        frame();
        // Neither the cross nor the stub's dot appears at the centre pixels.
        assertEquals("..", row9(9, 11));
    }

    @Test
    public void baseReticleHiddenInFirstPersonWhileCrosshairAndAimAreOn() {
        assertFalse(frame());
        Start.set("gunplay.aim", "false");
        // With gunplay.aim off the base reticle draws again; each later case first resets all
        // toggles through firstPersonAiming.
        assertTrue(frame());
        firstPersonAiming();
        Start.set("view.crosshair", "false");
        assertTrue(frame());
        firstPersonAiming();
        View.enabled = false;
        assertTrue(frame());
    }

    @Test
    public void ringOffInFirstPersonWhileCrosshairIsOn() {
        // Reads false although the toggle was set true, so outside this one case the stored value
        // shows through.
        assertFalse(ring());
        Start.set("view.crosshair", "false");
        assertTrue(ring());
        firstPersonAiming();
        View.enabled = false;
        assertTrue(ring());
        Start.set("gunplay.ring", "false");
        assertFalse(ring());
    }

    @Test
    public void swayZeroInFirstPersonOnly() {
        // The sum of absolute values is zero only if all three are zero.
        assertEquals(0, Sway.radius() + Math.abs(Sway.right()) + Math.abs(Sway.up()), 0);
        View.enabled = false;
        // A nonzero product needs all three to be nonzero.
        assertNotEquals(0, Sway.radius() * Sway.right() * Sway.up(), 0);
    }
}
