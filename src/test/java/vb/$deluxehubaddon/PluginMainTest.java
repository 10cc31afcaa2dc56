package vb.$deluxehubaddon;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server, as its one online player. */
public class PluginMainTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();
   private final List<String> received = new ArrayList<>();
   private final Player player = new Player("Steve") {
      public void sendMessage(String message) {
         received.add(message);
      }
   };
   private static final List<String> LOBBY = Arrays.asList("Sent you to the lobby.", "§aYou are in the lobby.");

   @Before
   public void start() throws Exception {
      // Bukkit keeps the manager and player in static fields, so calling this a second time, as
      // the config test does, replaces the server and enables the plug-in again in the same
      // folder.
      Bukkit.start(folder.getRoot(), player);
   }

   private File config() {
      return new File(folder.getRoot(), "plugins/Deluxehubaddon/Config.yml");
   }

   private List<String> command(String line) {
      received.clear();
      player.performCommand(line);
      // Copied, because the next command or chat clears received.
      return new ArrayList<>(received);
   }

   private String chat(String message) {
      received.clear();
      player.chat(message);
      // With one online player a chat gives exactly one broadcast line; if nothing arrives this
      // throws IndexOutOfBoundsException.
      return received.get(0);
   }

   @Test
   public void enableCopiesConfigAndKeepsAnEditedOne() throws Exception {
      // The first enable has already placed the bundled config, whose first line begins with
      // AnnounceMessage.
      assertTrue(Files.readAllLines(config().toPath()).get(0).startsWith("AnnounceMessage:"));
      Files.write(config().toPath(), "LobbyMessage: edited".getBytes());
      // A second enable must leave the edited file as it is and not copy the default over it.
      start();
      assertEquals(Collections.singletonList("LobbyMessage: edited"), Files.readAllLines(config().toPath()));
   }

   @Test
   public void announceconfigReadsConfigAfreshEachTime() throws Exception {
      // Both kinds of code are translated: &6 becomes §6, and #ffaa00 becomes §x followed by §
      // before each of the six hex digits.
      assertEquals(Collections.singletonList("§6Welcome to the server! §x§f§f§a§a§0§0Have fun."),
            command("announceconfig"));
      // The file is rewritten between two calls, so a changed answer shows it is read on each
      // command and not at enable; the upper-case 7F comes out as 7f.
      Files.write(config().toPath(), "AnnounceMessage: '&bNew #00ff7Fnews'".getBytes());
      assertEquals(Collections.singletonList("§bNew §x§0§0§f§f§7§fnews"), command("announceconfig"));
      Files.write(config().toPath(), "LobbyMessage: x".getBytes());
      // With the key gone, the value sent is the text null.
      assertEquals(Collections.singletonList("null"), command("announceconfig"));
   }

   @Test
   public void lobbyRunsTheHubLobbyThenSendsLobbyMessage() {
      assertEquals(LOBBY, command("lobby"));
   }

   @Test
   public void lAndHubRunTheWholeLobby() {
      assertEquals(LOBBY, command("l"));
      assertEquals(LOBBY, command("hub"));
   }

   @Test
   public void reloadSendsFourLines() {
      assertEquals(Arrays.asList("§dReloading.", "§dReloading..", "§dReloading...", "§e§lDeluxehubaddon reloaded!"),
            command("deluxehubaddonreload"));
   }

   @Test
   public void emojisListsTenKeysThatChatTurnsIntoTheirEmoji() {
      List<String> lines = command("emojis");
      assertEquals(10, lines.size());
      for (String line : lines) {
         // The limit of 2 keeps an emoji that itself contains " - " in one piece.
         String[] keyAndEmoji = line.split(" - ", 2);
         // The key on its own must be broadcast with the emoji in its place.
         assertEquals("<Steve> " + keyAndEmoji[1], chat(keyAndEmoji[0]));
      }
   }

   @Test
   public void chatReplacesOnlyAnExactKey() {
      // Matching is case-sensitive, and a key inside longer text is left alone.
      assertEquals("<Steve> §c§lOOF", chat(":oof:"));
      assertEquals("<Steve> :OOF:", chat(":OOF:"));
      assertEquals("<Steve> say :oof:", chat("say :oof:"));
   }

   @Test
   public void lobbyFromANonPlayerReturnsTrueAndSendsNothing() {
      List<String> sent = new ArrayList<>();
      // A lambda sender is not a Player, so lobby must answer it with nothing and still report the
      // command as handled.
      CommandSender console = sent::add;
      assertTrue(Bukkit.getPluginManager().dispatchCommand(console, "lobby"));
      assertEquals(Collections.emptyList(), sent);
   }

   @Test
   public void checkEquals() {
      // Two nulls are not equal, and 1 equals 1.0, so numbers compare by value across types.
      assertFalse(PluginMain.checkEquals(null, null));
      assertFalse(PluginMain.checkEquals("a", null));
      assertTrue(PluginMain.checkEquals(1, 1.0));
      assertFalse(PluginMain.checkEquals("a", "b"));
   }

   @Test
   public void createList() {
      List<Object> list = new ArrayList<>();
      // A list comes back as the same object; an int array, a set, an iterator and a single value
      // each become a new list of their elements.
      assertSame(list, PluginMain.createList(list));
      assertEquals(Arrays.asList(1, 2), PluginMain.createList(new int[] {1, 2}));
      assertEquals(Arrays.asList("a"), PluginMain.createList(Collections.singleton("a")));
      assertEquals(Arrays.asList("a", "b"), PluginMain.createList(Arrays.asList("a", "b").iterator()));
      assertEquals(Arrays.asList(7), PluginMain.createList(7));
   }
}
