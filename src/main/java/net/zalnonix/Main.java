/*
 * Makes iron golems chase players who hit other players. When one player damages another, each
 * iron golem within range of the attacker records that attacker, and the victim is stored as a
 * defender together with their attackers. When a recorded attacker moves, each tracked golem in
 * the mover's world is aimed at its nearest listed attacker, or released if that attacker is out
 * of range. When a recorded attacker dies, golems chasing them drop them and either switch to the
 * next nearest attacker or stop.
 */
package net.zalnonix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	// a defended player together with everyone who attacked them
	public class Pair
	{
		Player defender;
		List<Player> attacker;
		public Pair(Player defender, List<Player> attacker)
		{
			this.defender = defender;
			this.attacker = attacker;
		}
		public void addAtt(Player att)
		{
			if(!attacker.contains(att))
				attacker.add(att);
		}
	}
	
	/**
	 * Same object as this; it is passed as the owning plugin when the listener is registered.
	 */
	private JavaPlugin plugin = this;
	private List<Pair> players = new ArrayList<Pair>();
	// iron golems mapped to the attackers they are chasing
	private Map<Entity,List<Player>> golem = new HashMap<Entity,List<Player>>();
	/**
	 * Read once from the "range" config key; a distance counts only if it is strictly less than
	 * this value.
	 */
	int range;
	
	public void onEnable()
	{
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
		// Writes the bundled config file only when none exists yet, so getConfig can find the key.
		saveDefaultConfig();
		
		range = getConfig().getInt("range");
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e)
	{
		Player ply = e.getEntity();
		// Players who are not in any attacker list do not affect the golems when they die.
		if(findAtt(ply)==-1)
			return;
		World world = ply.getWorld();
		for(Entity ent : world.getEntities()) {
			if(golem.containsKey(ent) && golem.get(ent).contains(ply)) {
				// The dead player was this golem's only target, so the golem is released and the
				// first pair listing the player is removed.
				if(golem.get(ent).size()==1) {
					golem.remove(ent);
					// Keys come only from IRON_GOLEM entities, which Bukkit models as Creatures.
					Creature creat = (Creature) ent;
					creat.setTarget(null);
					int index = findAtt(ply);
					if(index != -1)
						players.remove(index);
				} else {
					List<Player> list = golem.get(ent);
					list.remove(ply);
					golem.replace(ent, list);
					Creature creat = (Creature) ent;
					// Example: the list is [A, B], A dies, and range is 16. If B is 10 blocks away
					// the golem targets B; if B is 20 blocks away the golem is dropped.
					Player nearestPly = findNearest(ent,list);
					if(nearestPly != null && ent.getLocation().distance(nearestPly.getLocation()) < range) {
						creat.setTarget(nearestPly);
					} else {
						golem.remove(ent);
						creat.setTarget(null);
						int index = findAtt(ply);
						if(index != -1)
							players.remove(index);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e)
	{
		Player ply = e.getPlayer();
		if(findAtt(ply)==-1)
			return;
		World world = ply.getWorld();
		for(Entity ent : world.getEntities()) {
			// Every tracked golem in the mover's world is re-aimed, not only the golems chasing
			// the mover.
			if(golem.containsKey(ent)) {
				Player nearestAtt = findNearest(ent,golem.get(ent));
				if(nearestAtt != null && ent.getLocation().distance(nearestAtt.getLocation()) < range){
					Creature creat = (Creature) ent;
					creat.setTarget(nearestAtt);
				} else {
					golem.remove(ent);
					Creature creat = (Creature) ent;
					creat.setTarget(null);
					int index = findAtt(ply);
					// The mover's pair is removed only when no remaining golem list still holds
					// them.
					if(index != -1 && golem.values().stream().noneMatch(l -> l.contains(ply)))
						players.remove(index);
				}
			}
		}
	}
	/**
	 * Returns the player in l closest to ent, or null when none is in its world; a player 99999999 or more
	 * blocks away is never picked.
	 */
	private Player findNearest(Entity ent, List<Player> l)
	{
		double leastDistance = 99999999.0;
		Player leastPlayer = null;
		for(Player ply : l)
		{
			// The same-world check comes first because Location.distance throws when the two
			// locations are in different worlds.
			if(ply.getWorld() == ent.getWorld() && ent.getLocation().distance(ply.getLocation()) < leastDistance) {
				leastDistance = ent.getLocation().distance(ply.getLocation());
				leastPlayer = ply;
			}
		}
		return leastPlayer;
	}
	private int findDef(Player ply)
	{
		for(int i=0;i<players.size();i++)
			if(ply==players.get(i).defender)
				return i;
		return -1;
	}
	private int findAtt(Player ply)
	{
		// Returns the first matching pair, although a player who attacked several defenders
		// appears in several pairs.
		for(int i=0;i<players.size();i++)
			if(players.get(i).attacker.contains(ply))
				return i;
		return -1;
	}
	
	@EventHandler
	public void onPlayerDamage(EntityDamageByEntityEvent e)
	{
		if(e.getEntityType() != EntityType.PLAYER)
			return;
		if(e.getDamager().getType() != EntityType.PLAYER)
			return;
		Player dply = (Player) e.getEntity();
		Player aply = (Player) e.getDamager();
		// defenders hitting back are not treated as attackers
		if(findDef(aply)!=-1)
			return;
		for(World world : Bukkit.getWorlds())
		{
			for(Entity ent : world.getEntities())
			{
				// Every iron golem within range blocks of the attacker, in its world, adds the
				// attacker to its chase list once, so a golem can chase several players.
				if(ent.getType() == EntityType.IRON_GOLEM && world == aply.getWorld() && ent.getLocation().distance(aply.getLocation()) < range)
				{
					if(golem.containsKey(ent))
					{
						List<Player> l = golem.get(ent);
						if(!l.contains(aply))
						{
							l.add(aply);
							golem.replace(ent, l);
						}
					}
					else
					{
						List<Player> l = new ArrayList<Player>();
						l.add(aply);
						golem.put(ent, l);
					}
				}
			}
		}
		// The pair is updated after the golems; addAtt ignores an attacker already listed for this
		// defender.
		if(findDef(dply)!=-1)
			players.get(findDef(dply)).addAtt(aply);
		else
		{
			List<Player> l = new ArrayList<Player>();
			l.add(aply);
			Pair p = new Pair(dply,l);
			players.add(p);
		}
	}
}
