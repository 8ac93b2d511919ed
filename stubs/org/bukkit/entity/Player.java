// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player extends Entity
{
	public Player(String name, Location at) { super(name, EntityType.PLAYER, at); }
}
