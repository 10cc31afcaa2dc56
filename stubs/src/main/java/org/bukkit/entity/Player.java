// Stand-in for a Bukkit player: gets messages on the console, runs commands and chats.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChatEvent;

public class Player implements CommandSender {
   private final String name;

   public Player(String name) {
      this.name = name;
   }

   public void sendMessage(String message) {
      System.out.println(message);
   }

   public boolean performCommand(String command) {
      return Bukkit.getPluginManager().dispatchCommand(this, command);
   }

   /** The chat event goes through the handlers, then everyone sees the message as they left it. */
   public void chat(String message) {
      // A message that starts with '/' is still chatted here, unlike Bukkit, where it runs as a
      // command.
      PlayerChatEvent event = new PlayerChatEvent(message);
      Bukkit.getPluginManager().callEvent(event);
      Bukkit.broadcastMessage("<" + name + "> " + event.getMessage());
   }
}
