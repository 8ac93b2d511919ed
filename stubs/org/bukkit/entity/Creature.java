// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creature extends Entity
{
	Entity target;
	/**
	 * Always typed as an iron golem.
	 */
	public Creature(String name, Location at) { super(name, EntityType.IRON_GOLEM, at); }
	public void setTarget(Entity target) { this.target = target; }
	public Entity getTarget() { return target; }
}
