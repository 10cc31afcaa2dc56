// Stand-in for the Bukkit server: one online player, whose commands and chat are typed on the
// console, and plug-ins loaded from every plugin.yml on the class path.
package org.bukkit;

import java.io.File;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
   private static PluginManager pluginManager;
   private static Player player;

   /** Starts the server in folder with the one online player, and enables its plug-ins. */
   public static void start(File folder, Player online) throws Exception {
      player = online;
      pluginManager = new PluginManager();
      pluginManager.loadPlugins(folder);
   }

   /** A line that starts with '/' is the player's command, any other their chat. */
   public static void main(String[] args) throws Exception {
      start(new File("."), new Player("Steve"));
      Scanner in = new Scanner(System.in, "UTF-8");
      while (in.hasNextLine()) {
         String line = in.nextLine();
         if (line.startsWith("/"))
            player.performCommand(line.substring(1));
         else
            player.chat(line);
      }
      pluginManager.disablePlugins();
   }

   public static PluginManager getPluginManager() {
      return pluginManager;
   }

   public static void broadcastMessage(String message) {
      // Reaches only the one player here, unlike Bukkit, which also logs to the console and
      // returns how many it reached.
      player.sendMessage(message);
   }
}
