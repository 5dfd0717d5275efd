// Stand-in for the server that hosts the plug-in: it loads the plug-in through its plugin.yml, puts
// one player in a flat world and runs lines typed as that player.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Host
{
	private final World world = new World();
	private final Player player = new Player(new Location(world, 0.5, 64, 0.5));
	private final JavaPlugin plugin;

	/**
	 * Creates the main class that loader's plugin.yml names, hands it its commands and enables it.
	 */
	public Host(ClassLoader loader) throws Exception
	{
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet())
		{
			plugin.commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
		}
		plugin.onEnable();
	}

	/**
	 * Runs one line: /command args, tab /command args, setblock X Y Z MATERIAL [DATA], getblock X Y Z
	 * or tp X Y Z. Returns what it prints, with the messages that the player got.
	 */
	public String run(String line)
	{
		boolean tab = line.startsWith("tab ");
		String[] w = tab ? line.substring(4).split(" ", -1) : line.trim().split(" +");
		PluginCommand cmd = w[0].startsWith("/") ? plugin.getCommand(w[0].substring(1)) : null;
		if (cmd != null)
		{
			String[] args = Arrays.copyOfRange(w, 1, w.length);
			if (tab)
			{
				return String.valueOf(cmd.tabComplete(player, w[0].substring(1), args));
			}
			cmd.execute(player, w[0].substring(1), args);
			String out = String.join("\n", player.messages);
			player.messages.clear();
			return out;
		}
		else if (w[0].equals("setblock") && w.length > 4)
		{
			Block b = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
			b.setType(Material.valueOf(w[4].toUpperCase()));
			b.setData(Byte.parseByte(w.length > 5 ? w[5] : "0"));
			return "";
		}
		else if (w[0].equals("getblock") && w.length > 3)
		{
			Block b = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
			return b.getType() + " " + b.getData();
		}
		else if (w[0].equals("tp") && w.length > 3)
		{
			player.teleport(new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
			return "";
		}
		return "Unknown line. Lines: /grow ..., tab /grow ..., setblock X Y Z MATERIAL [DATA], getblock X Y Z, tp X Y Z";
	}

	/**
	 * Loads the plug-in jar named by args[0] and runs standard input a line at a time.
	 */
	public static void main(String[] args) throws Exception
	{
		Host host = new Host(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Host.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			try
			{
				String out = host.run(line);
				if (!out.isEmpty())
				{
					System.out.println(out);
				}
			}
			catch (RuntimeException e)
			{
				System.out.println(e);
			}
		}
	}
}
