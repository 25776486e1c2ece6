/*
 * A mutable holder that Components creates; the game writes playerId directly.
 */
package pellevan.saykit.support;

/**
 * The game's player; playerId stays null until the game sets it.
 */
public final class PlayerInfo {

    public String playerId;

}
