// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity
{
	String name;
	EntityType type;
	Location at;
	public Entity(String name, EntityType type, Location at)
	{
		this.name = name;
		this.type = type;
		this.at = at;
		at.world().getEntities().add(this);
	}
	public EntityType getType() { return type; }
	public Location getLocation() { return at; }
	public World getWorld() { return at.world(); }
	/**
	 * Only swaps the location; Bukkit's teleport returns a boolean.
	 */
	public void teleport(Location to) { at = to; }
	public String toString() { return name; }
}
