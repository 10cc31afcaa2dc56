// Stand-in for Bukkit's YamlConfiguration: the top-level keys of a YAML file, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
   private final Map<?, ?> values;

   private YamlConfiguration(Map<?, ?> values) {
      this.values = values == null ? Collections.emptyMap() : values;
   }

   /** A missing or unreadable file gives an empty configuration. */
   public static YamlConfiguration loadConfiguration(File file) {
      try (Reader in = Files.newBufferedReader(file.toPath())) {
         return new YamlConfiguration(new Yaml().load(in));
      } catch (IOException e) {
         return new YamlConfiguration(null);
      }
   }

   public Object get(String path) {
      // Only a top-level key is found here, so a dotted path such as a.b gives null, unlike
      // Bukkit, which walks nested sections.
      return values.get(path);
   }
}
