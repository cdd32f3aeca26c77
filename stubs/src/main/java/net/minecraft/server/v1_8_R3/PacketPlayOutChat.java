package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the server's chat packet: carries one chat component.
 */
public class PacketPlayOutChat {

	private final IChatBaseComponent component;

	public PacketPlayOutChat(IChatBaseComponent component) {
		this.component = component;
	}

	public IChatBaseComponent getComponent() {
		return component;
	}

	@Override
	public String toString() {
		return "chat packet: " + component;
	}
}
