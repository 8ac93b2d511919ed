// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World
{
	List<Entity> entities = new ArrayList<>();
	public List<Entity> getEntities() { return entities; }
}
