// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	public File dataFolder;
	public void onEnable() {}
	public void saveDefaultConfig()
	{
		File f = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try {
			if(!f.exists())
				Files.copy(getClass().getResourceAsStream("/config.yml"), f.toPath());
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Rereads flat properties each call; Bukkit caches one parsed YAML config.
	 */
	public FileConfiguration getConfig()
	{
		FileConfiguration c = new FileConfiguration();
		try(FileReader r = new FileReader(new File(dataFolder, "config.yml"))) {
			c.load(r);
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		return c;
	}
}
