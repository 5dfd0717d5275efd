// Stand-in for the server API's Player: a place in a world, and the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	public final List<String> messages = new ArrayList<String>();
	private Location location;

	public Player(Location location)
	{
		this.location = location;
	}

	public void sendMessage(String message)
	{
		messages.add(message);
	}

	public Location getLocation()
	{
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public void teleport(Location location)
	{
		this.location = location;
	}
}
