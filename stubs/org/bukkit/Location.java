// Stand-in for the Bukkit API, not the real one (see README): only what the plug-in calls.
package org.bukkit;

/** Where a player stands; the stand-in server has no world, so it holds nothing. */
public class Location {
}
