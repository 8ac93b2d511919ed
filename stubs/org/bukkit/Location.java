// Stand-in for the Bukkit API.
package org.bukkit;

public record Location(World world, double x, double y, double z)
{
	public double distance(Location o)
	{
		// Matching null worlds pass here; Bukkit throws.
		if(world != o.world)
			throw new IllegalArgumentException();
		return Math.sqrt((x-o.x)*(x-o.x) + (y-o.y)*(y-o.y) + (z-o.z)*(z-o.z));
	}
}
