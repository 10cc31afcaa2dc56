// Stand-in for Bukkit's CommandSender: whoever runs a command and gets its answers.
package org.bukkit.command;

public interface CommandSender {
   void sendMessage(String message);
}
