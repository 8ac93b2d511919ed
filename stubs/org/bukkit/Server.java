// Stand-in for the Bukkit API and Minecraft server: loads the plug-in, plays actions from standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	World world = new World();
	List<Listener> listeners = new ArrayList<>();
	public Server getPluginManager() { return this; }
	/**
	 * Ignores the plugin argument.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	/**
	 * Lets handler exceptions propagate, whereas Bukkit's plugin manager catches and logs them.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for(Listener l : listeners)
			for(Method m : l.getClass().getMethods())
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					m.invoke(l, event);
	}
	public static JavaPlugin load(File plugins) throws Exception
	{
		Properties yml = new Properties();
		// Reads plugin.yml as Java properties, so only flat key: value lines work, unlike a YAML
		// parser.
		yml.load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(plugins, yml.getProperty("name"));
		plugin.onEnable();
		return plugin;
	}
	public static void main(String[] args) throws Exception
	{
		load(new File("plugins"));
		Server s = Bukkit.getServer();
		Map<String,Entity> named = new HashMap<>();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine())
		{
			String[] w = in.nextLine().trim().split("\\s+");
			Entity actor = named.get(w[1]);
			Location at = w.length > 4 ? new Location(s.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])) : null;
			switch(w[0])
			{
				case "golem" -> named.put(w[1], new Creature(w[1], at));
				case "player" -> named.put(w[1], new Player(w[1], at));
				case "hit" -> s.callEvent(new EntityDamageByEntityEvent(actor, named.get(w[2])));
				case "move" -> {
					actor.teleport(at);
					s.callEvent(new PlayerMoveEvent((Player) actor));
				}
				case "die" -> s.callEvent(new PlayerDeathEvent((Player) actor));
			}
			for(Entity e : s.world.getEntities())
				if(e instanceof Creature c)
					System.out.println(c + " targets " + c.getTarget());
		}
	}
}
