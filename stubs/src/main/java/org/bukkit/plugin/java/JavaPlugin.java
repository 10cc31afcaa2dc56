// Stand-in for Bukkit's JavaPlugin: the base class of a plug-in, which the stand-in
// PluginManager creates and gives its data folder, plugins/<name> under the server's folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
   private File dataFolder;
   private YamlConfiguration config;

   public final void init(File dataFolder) {
      this.dataFolder = dataFolder;
   }

   public File getDataFolder() {
      return dataFolder;
   }

   public void reloadConfig() {
      // Unlike Bukkit, this does not attach the plug-in's bundled config.yml as defaults.
      config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
   }

   public void onEnable() {
   }

   public void onDisable() {
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return false;
   }
}
