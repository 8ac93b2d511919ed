/*
 * Loads the plug-in once into a temporary folder via the stub server, fires damage, move and death
 * events, and checks each golem's target; helpers place entities along x, so distances are x
 * differences.
 */
package net.zalnonix;

import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static Main main;
	Server server = Bukkit.getServer();
	@BeforeClass
	public static void load() throws Exception { main = (Main) Server.load(dir.getRoot()); }
	Location at(double x) { return new Location(Bukkit.getWorlds().get(0), x, 0, 0); }
	Creature golem(double x) { return new Creature("g", at(x)); }
	Player player(double x) { return new Player("p", at(x)); }
	void hit(Entity attacker, Entity victim) throws Exception { server.callEvent(new EntityDamageByEntityEvent(attacker, victim)); }
	void move(Player p, double x) throws Exception
	{
		p.teleport(at(x));
		server.callEvent(new PlayerMoveEvent(p));
	}

	@Test
	public void enablingWritesBundledConfig()
	{
		assertTrue(new File(dir.getRoot(), "GolemDefense/config.yml").exists());
		assertEquals(20, main.range);
	}

	@Test
	public void golemsInRangeChaseTheAttacker() throws Exception
	{
		// Range is 20: the far golem ends 19 from the attacker's new spot but 29 from the victim,
		// and must stay idle.
		Creature near = golem(0), far = golem(-27);
		Player victim = player(2), attacker = player(-6), other = player(-12);
		hit(attacker, victim);
		hit(other, victim);
		// The stub's distance throws across worlds, so this hit comes from a damager that no
		// distance can be measured to.
		other.teleport(new Location(new World(), 0, 0, 0));
		hit(other, victim);
		move(attacker, -8);
		assertEquals(attacker, near.getTarget());
		assertNull(far.getTarget());
		hit(victim, attacker);
		hit(near, victim);
		move(victim, 1);
		assertEquals(attacker, near.getTarget());
		// At -40 the attacker is 40 from the near golem and 41 from the victim, so the golem's
		// target must clear.
		move(attacker, -40);
		assertNull(near.getTarget());
	}

	@Test
	public void deathTurnsGolemToNextAttacker() throws Exception
	{
		// Near x=1000, these are past range of entities another test may leave in the shared
		// world; third is in another world, so two deaths leave no target.
		Creature golem = golem(1000);
		Player victim = player(1002), first = player(1005), second = player(1010), third = player(1012);
		hit(first, victim);
		hit(second, victim);
		hit(third, victim);
		third.teleport(new Location(new World(), 0, 0, 0));
		move(first, 1004);
		assertEquals(first, golem.getTarget());
		server.callEvent(new PlayerDeathEvent(first));
		assertEquals(second, golem.getTarget());
		server.callEvent(new PlayerDeathEvent(second));
		assertNull(golem.getTarget());
	}
}
