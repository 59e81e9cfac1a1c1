/* Stand-in for the view mod's weapon sway: the sight drifts in a figure of eight. */
package viewpoint.gunplay;

public class Sway {
    public static double radius() {
        return 1.5;
    }

    public static double right() {
        return 1.5 * Math.sin(System.nanoTime() / 1e9);
    }

    public static double up() {
        return 0.75 * Math.sin(System.nanoTime() / 0.5e9);
    }
}
