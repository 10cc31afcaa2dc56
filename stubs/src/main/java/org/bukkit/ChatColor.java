// Stand-in for Bukkit's ChatColor: only the translation of alternate colour codes.
package org.bukkit;

public final class ChatColor {
   /** altColorChar before a colour or format code becomes '§' and the code in lower case. */
   public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
      char[] text = textToTranslate.toCharArray();
      for (int i = 0; i < text.length - 1; i++)
         if (text[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(text[i + 1]) > -1) {
            text[i] = '\u00a7';
            text[i + 1] = Character.toLowerCase(text[i + 1]);
         }
      return new String(text);
   }
}
