/* Stand-in for the game's aiming reticle: it only counts its draws, the part the mod changes. */
package zombie.iso.sprite;

public class IsoReticle {
    public static int draws;

    public static void render() {
        draws++;
    }
}
