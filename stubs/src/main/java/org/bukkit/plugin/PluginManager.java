// Stand-in for Bukkit's plug-in manager: loads the plug-ins and hands them commands and events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
   private final List<JavaPlugin> plugins = new ArrayList<>();
   private final Map<String, JavaPlugin> commands = new HashMap<>();
   private final Map<Method, Listener> handlers = new LinkedHashMap<>();

   /** Creates and enables the main class of every plugin.yml on the class path. */
   public void loadPlugins(File serverFolder) throws Exception {
      Enumeration<URL> files = getClass().getClassLoader().getResources("plugin.yml");
      while (files.hasMoreElements()) {
         Map<String, Object> description;
         try (InputStream in = files.nextElement().openStream()) {
            description = new Yaml().load(in);
         }
         String name = (String) description.get("name");
         JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
               .getDeclaredConstructor().newInstance();
         plugin.init(new File(serverFolder, "plugins/" + name));
         // As on a server, a plain name that two plug-ins declare stays with the one loaded first;
         // each command also answers to its plug-in's prefix.
         for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.putIfAbsent(command.toString(), plugin);
            commands.put(name.toLowerCase() + ":" + command, plugin);
         }
         plugins.add(plugin);
         plugin.onEnable();
      }
   }

   public void registerEvents(Listener listener, JavaPlugin plugin) {
      // Only public methods are found here, and the parameter need not be an event, unlike Bukkit,
      // which also registers non-public handlers and rejects non-event parameters.
      for (Method method : listener.getClass().getMethods())
         if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
            handlers.put(method, listener);
   }

   /** Hands the event to every registered handler that takes it. */
   public void callEvent(Object event) {
      handlers.forEach((method, listener) -> {
         if (method.getParameterTypes()[0].isInstance(event))
            try {
               method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
               e.printStackTrace();
            }
      });
   }

   /** Runs "label args..." on the plug-in that declares label, with a prefix or without. */
   public boolean dispatchCommand(CommandSender sender, String commandLine) {
      String[] words = commandLine.split(" ");
      String label = words[0].toLowerCase();
      JavaPlugin plugin = commands.get(label);
      if (plugin == null) {
         sender.sendMessage("Unknown command: " + words[0]);
         return false;
      }
      return plugin.onCommand(sender, new Command(label.substring(label.indexOf(':') + 1)), words[0],
            Arrays.copyOfRange(words, 1, words.length));
   }

   public void disablePlugins() {
      for (JavaPlugin plugin : plugins)
         plugin.onDisable();
   }
}
