package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's player entity: the connection to the player.
 */
public class EntityPlayer {

	public final PlayerConnection playerConnection;

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}
}
