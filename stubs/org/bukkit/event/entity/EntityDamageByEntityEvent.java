// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Has no damage amount or cancellation, unlike Bukkit's event.
 */
public record EntityDamageByEntityEvent(Entity getDamager, Entity getEntity)
{
	public EntityType getEntityType() { return getEntity.getType(); }
}
