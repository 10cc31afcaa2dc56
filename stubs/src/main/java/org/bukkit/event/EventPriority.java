// Stand-in for Bukkit's EventPriority: the one priority that the plug-in uses.
package org.bukkit.event;

public enum EventPriority {
   /**
    * Only NORMAL exists here, unlike Bukkit, which also has LOWEST, LOW, HIGH, HIGHEST and
    * MONITOR.
    */
   NORMAL
}
