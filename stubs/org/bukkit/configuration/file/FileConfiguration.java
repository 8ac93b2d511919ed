// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Properties;

public class FileConfiguration extends Properties
{
	public int getInt(String key) { return Integer.parseInt(getProperty(key, "0").trim()); }
}
