/* Stand-in for the game's player: one local player, who aims or not. */
package zombie.characters;

public class IsoPlayer {
    private static final IsoPlayer instance = new IsoPlayer();
    public boolean aiming;

    public static IsoPlayer getInstance() {
        return instance;
    }

    public boolean isAiming() {
        return aiming;
    }
}
