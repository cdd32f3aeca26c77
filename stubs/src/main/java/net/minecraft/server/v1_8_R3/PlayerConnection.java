package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the server's connection to a player: keeps and prints what it is sent.
 */
public class PlayerConnection {

	private final String name;
	public final List<PacketPlayOutChat> sent = new CopyOnWriteArrayList<PacketPlayOutChat>();

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(PacketPlayOutChat packet) {
		sent.add(packet);
		System.out.println("[" + name + "] " + packet);
	}
}
