// Stand-in for the hub plug-in: its one command, lobby, only tells the player where they went.
package deluxehub;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class DeluxeHub extends JavaPlugin {
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      sender.sendMessage("Sent you to the lobby.");
      return true;
   }
}
