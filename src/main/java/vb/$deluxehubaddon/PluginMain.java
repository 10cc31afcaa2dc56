/*
 * Bukkit plugin that copies a bundled Config.yml into its data folder on enable, answers several
 * chat commands and swaps emoji keywords in chat for coloured text. The announce and lobby
 * commands read their message from Config.yml on disk on every call and turn #RRGGBB codes into
 * Bukkit's &x form before translating '&' colour codes. /emojis lists the same keywords that
 * onPlayerChat replaces. onEnable must set the static instance before createResourceFile runs,
 * because that method reaches the data folder through getInstance().
 */
package vb.$deluxehubaddon;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {
   /**
    * Stays null until onEnable runs, so getInstance() and createResourceFile depend on the plugin
    * having been enabled.
    */
   private static PluginMain instance;
   /**
    * Each group holds one hex digit, so the replacement can put '&' before each digit. For
    * example, "#FF00AA" becomes "&x&F&F&0&0&A&A", and translateAlternateColorCodes then turns that
    * into a single RGB colour.
    */
   public static Pattern HEX_PATTERN = Pattern.compile(
         "#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])");

   public void onEnable() {
      // This must come before createResourceFile, which finds the data folder through
      // getInstance().
      instance = this;
      Bukkit.getPluginManager().registerEvents(this, this);
      // The file is copied only when it is absent, so a server owner's edits survive restarts.
      createResourceFile("Config.yml");
   }

   public void onDisable() {
   }

   public boolean onCommand(CommandSender sender, Command command, String alias,
         String[] args) {
      if (command.getName().equalsIgnoreCase("announceconfig")) {
         try {
            // The YAML is loaded again on every call, so edits show without a reload. If
            // AnnounceMessage is missing, get returns null and String.valueOf makes it the text
            // "null". For example, "&aHi #00FF00" becomes "&aHi &x&0&0&F&F&0&0" before the '&'
            // codes are translated.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
                  HEX_PATTERN
                        .matcher(String.valueOf(
                              YamlConfiguration.loadConfiguration(new File(getDataFolder(), "Config.yml")).get("AnnounceMessage")))
                        .replaceAll("&x&$1&$2&$3&$4&$5&$6")));
         } catch (Exception e) {
            e.printStackTrace();
         }

         return true;
      } else if (command.getName().equalsIgnoreCase("lobby")) {
         // When the console runs this, the cast to Player throws ClassCastException. The catch
         // prints it, so the lobby message is never sent.
         try {
            ((Player) sender).performCommand("deluxehub:lobby");
            // The message is sent after the hub command has run, and it is read fresh from
            // Config.yml just like the announcement.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                  HEX_PATTERN
                        .matcher(
                              String.valueOf(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "Config.yml")).get("LobbyMessage")))
                        .replaceAll("&x&$1&$2&$3&$4&$5&$6")));
         } catch (Exception e) {
            e.printStackTrace();
         }

         return true;
      } else if (command.getName().equalsIgnoreCase("deluxehubaddonreload")) {
         try {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dReloading."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dReloading.."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dReloading..."));
            // reloadConfig refreshes the data behind getConfig(). The announce and lobby branches
            // do not use that data, because they load Config.yml themselves on each call.
            reloadConfig();
            sender.sendMessage(
                  ChatColor.translateAlternateColorCodes('&', "&e&lDeluxehubaddon reloaded!"));
         } catch (Exception e) {
            e.printStackTrace();
         }

         return true;
      } else if (command.getName().equalsIgnoreCase("emojis")) {
         // Keep this list in step with the keyword checks in onPlayerChat, since players learn the
         // keywords from it.
         try {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":oof: - &c&lOOF"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":umm: - &d⚆_⚆"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":pig: - &d<(^oo^)>"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":cat: - &e(=◑\u11ba◐=)"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":shrug: - &e¯\\_(ツ)_/¯"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":pvp: - &e⚔"));
            sender.sendMessage(
                  ChatColor.translateAlternateColorCodes('&', ":wizard: - &e(&b'&e-&b'&e)⊃&c━d☆ﾟ.*･｡ﾟ"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":gimme: - &b༼つ ◕_◕ ༽つ"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "o/ - &d( ﾟ◡ﾟ)/"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ":dj: - &bヽ&5(&d⌐c■_&e■&b)&3ノ&9♬"));
         } catch (Exception e) {
            e.printStackTrace();
         }

         return true;
      } else if (command.getName().equalsIgnoreCase("l")) {
         // Both /l and /hub go through this plugin's own namespaced lobby command, so they also
         // send LobbyMessage. When the console runs them, the cast to Player fails and the catch
         // prints it.
         try {
            ((Player) sender).performCommand("deluxehubaddon:lobby");
         } catch (Exception e) {
            e.printStackTrace();
         }

         return true;
      } else if (command.getName().equalsIgnoreCase("hub")) {
         try {
            ((Player) sender).performCommand("deluxehubaddon:lobby");
         } catch (Exception e) {
            e.printStackTrace();
         }

         return true;
      } else {
         // Returning true for names that don't match stops Bukkit from printing the command's
         // usage text.
         return true;
      }
   }

   public static void procedure(String procedure, List procedureArgs) throws Exception {
   }

   public static Object function(String function, List functionArgs) throws Exception {
      return null;
   }

   /**
    * The result is the same List object when one is passed in, not a copy. Arrays are read through
    * reflection, so primitive arrays also work: int[]{1,2} gives [1, 2] as boxed Integers. An
    * Iterator is used up by this call. Any other value is wrapped as a one-element list, and a
    * null argument throws at getClass().
    */
   public static List createList(Object o) {
      if (o instanceof List)
         return (List) o;

      List l = new ArrayList<>();

      if (o.getClass().isArray()) {
         int len = Array.getLength(o);
         for (int i = 0; i < len; i++)
            l.add(Array.get(o, i));

         return l;
      } else if (o instanceof Collection)
         l.addAll((Collection) o);
      else if (o instanceof Iterator)
         ((Iterator) o).forEachRemaining(l::add);
      else
         l.add(o);

      return l;
   }

   public static void createResourceFile(final String resourcePath) {
      // The path is resolved inside the plugin's data folder, so "Config.yml" ends up at
      // <dataFolder>/Config.yml.
      Path path = PluginMain.getInstance().getDataFolder().toPath().resolve(resourcePath);
      if (Files.notExists(path))
         try {
            // The leading "/" makes the lookup start at the jar root rather than at this class's
            // package.
            try (InputStream is = PluginMain.class.getResourceAsStream("/" + resourcePath)) {
               // On first run the data folder may not exist yet, and Files.copy would fail without
               // this step.
               Files.createDirectories(path.getParent());
               Files.copy(is, path);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
   }

   public static PluginMain getInstance() {
      return instance;
   }

   /**
    * Each check tests the message as it stands at that point, so a later check sees any earlier
    * replacement. Only a message equal to a keyword, case included, is changed: ":oof: hi" stays
    * as it is.
    */
   @EventHandler(priority = EventPriority.NORMAL)
   public void onPlayerChat(final PlayerChatEvent event) throws Exception {
      if (PluginMain
            .checkEquals(event.getMessage(), ":oof:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&c&lOOF"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), ":pig:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&d<(^oo^)>"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), ":umm:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&d⚆_⚆"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), ":cat:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&e(=◑\u11ba◐=)"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), ":shrug:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&e¯\\_(ツ)_/¯"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), ":pvp:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&e⚔"));
      }

      if (PluginMain
            .checkEquals(
                  event.getMessage(),
                  ":wizard:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&e(&b'&e-&b'&e)⊃&c━d☆ﾟ.*･｡ﾟ"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), ":gimme:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&b༼つ ◕_◕ ༽つ"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), "o/")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&d( ﾟ◡ﾟ)/"));
      }

      if (PluginMain
            .checkEquals(event.getMessage(), ":dj:")) {
         event.setMessage(ChatColor.translateAlternateColorCodes('&',
               "&bヽ&5(&d⌐c■_&e■&b)&3ノ&9♬"));
      }
   }

   /**
    * A null on either side gives false, never an exception. Two Numbers are compared by their
    * double values, so Integer 1 and Long 1L are equal (1.0 == 1.0). Everything else uses equals,
    * so string matches are case-sensitive.
    */
   public static boolean checkEquals(Object o1, Object o2) {
      if (o1 == null || o2 == null)
         return false;

      if (o1 instanceof Number && o2 instanceof Number)
         return ((Number) o1).doubleValue() == ((Number) o2).doubleValue();

      return o1.equals(o2);
   }
}
