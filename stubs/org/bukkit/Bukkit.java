// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.List;

public class Bukkit
{
	static Server server = new Server();
	public static Server getServer() { return server; }
	public static List<World> getWorlds() { return List.of(server.world); }
}
