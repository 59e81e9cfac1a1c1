/*
 * Shared helpers that the patch classes call. They register the crosshair style setting and use
 * reflection to answer four questions: whether first person is on, whether the player is aiming,
 * whether the crosshair toggle is on, and whether a setting is the ring toggle. Reflected fields,
 * methods and looked-up objects are cached in static fields after the first successful lookup.
 * Each query catches every Throwable and returns a fixed fallback, so no failure reaches the
 * patched game code.
 */
package veltador;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import viewpoint.platform.LiveSettings;

public class Main {
    /**
     * Entries are never removed, and a failed key lookup is stored as false, so each setting
     * object is checked at most once.
     */
    private static final Map<Object, Boolean> anneau = new ConcurrentHashMap<>();
    private static Field cle;
    /**
     * Stays null until register succeeds; index 0 is "dot" (the default) and 1 is "cross".
     */
    public static LiveSettings.Choice style;

    private static Field fpActif;
    private static Method trouver;
    private static Object visee;
    private static Object point;

    public static void main(String[] args) {
        System.out.println("[VeltaDor] loaded");
    }

    public static synchronized void register() {
        // Makes repeat calls from Patch_Register and from every crosshair draw return at once, and
        // synchronized keeps two callers from both registering.
        if (style != null) return;
        try {
            style = LiveSettings.choice(
                "pirateZ.crosshairStyle", "Crosshair shape", "Controls/View",
                new String[]{"dot", "cross"},
                new String[]{"Dot", "Cross"},
                0);
            style.describe("Shape of the crosshair in first and third person: a dot or a cross.");
            System.out.println("[VeltaDor] setting registered");
        } catch (Throwable e) {
            // style stays null here, so the next call tries again.
            System.out.println("[VeltaDor] could not register the setting: " + e);
        }
    }

    /** Caches, per setting, whether its key is "gunplay.ring". */
    public static boolean estAnneau(Object toggle) {
        Boolean r = anneau.get(toggle);
        if (r == null) {
            try {
                if (cle == null) {
                    Class<?> s = Class.forName("viewpoint.platform.LiveSettings$Setting");
                    cle = s.getDeclaredField("key");
                    cle.setAccessible(true);
                }
                // A null or non-String key simply yields false through equals.
                r = "gunplay.ring".equals(cle.get(toggle));
            } catch (Throwable e) {
                r = false;
            }
            anneau.put(toggle, r);
        }
        return r;
    }

    public static boolean vise() {
        try {
            Class<?> p = Class.forName("zombie.characters.IsoPlayer");
            Object j = p.getMethod("getInstance").invoke(null);
            // Any reflection failure returns true, which Patch_Crosshair treats as aiming and so
            // goes on drawing.
            return j != null && (Boolean) j.getClass().getMethod("isAiming").invoke(j);
        } catch (Throwable e) {
            return true;
        }
    }

    public static boolean enPersonne() {
        try {
            if (fpActif == null) {
                Class<?> c = Class.forName("viewpoint.core.View");
                fpActif = c.getDeclaredField("enabled");
                fpActif.setAccessible(true);
            }
            // Static field, hence the null receiver; on failure this reports not first person, so
            // every patch leaves vanilla behaviour alone.
            return fpActif.getBoolean(null);
        } catch (Throwable e) {
            return false;
        }
    }

    /** Hides the base reticle in first person when the crosshair is active and the "gunplay.aim" toggle is on. */
    public static boolean cacherReticuleDeBase() {
        try {
            if (!enPersonne()) return false; // TP/shoulder: vanilla crosshair
            if (!pointActif()) return false; // crosshair already off
            // Only a non-null result is cached; if find returns null, the lookup repeats on every
            // call.
            if (visee == null) {
                if (trouver == null) {
                    Class<?> api = Class.forName("viewpoint.platform.LiveSettings");
                    trouver = api.getDeclaredMethod("find", String.class);
                    trouver.setAccessible(true);
                }
                visee = trouver.invoke(null, "gunplay.aim");
            }
            // A missing or non-Toggle result counts as off, so the base reticle stays visible.
            return visee instanceof LiveSettings.Toggle && ((LiveSettings.Toggle) visee).get();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean pointActif() {
        try {
            if (point == null) {
                Field f = Class.forName("viewpoint.core.View").getDeclaredField("CROSSHAIR");
                f.setAccessible(true);
                point = f.get(null);
            }
            // If CROSSHAIR is not a Toggle, or reflection fails, the crosshair counts as active.
            return !(point instanceof LiveSettings.Toggle) || ((LiveSettings.Toggle) point).get();
        } catch (Throwable e) {
            return true;
        }
    }
}
