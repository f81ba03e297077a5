package commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.Server;

/** Loads the plug-in as the stand-in server does (working folder: target/) and types console lines. */
class TrollTest {

    /**
     * Deleted before each load so that enabling writes the defaults;
     * thePermissionIsTheNodeNamedInConfig writes its own file here instead.
     */
    private static final Path CONFIG = Path.of("plugins/Troll/config.yml");
    private static final String PREFIX = "[Troll] ";

    /**
     * Server.out feeds every printed line here, including the enable banner printed during setup;
     * run clears it first.
     */
    private final List<String> printed = new ArrayList<>();

    @BeforeEach
    void enable() throws Exception {
        Files.deleteIfExists(CONFIG);
        Server.out = printed::add;
        // The list is static and getPlayer returns the first name match, so without this a
        // previous test's Alice would answer instead of the new one.
        Server.players.clear();
        // plugin.yml and the plug-in classes come from the test's own class loader, which is the
        // loader getProvidingPlugin matches against.
        Server.load(getClass().getClassLoader());
        Server.handle("join Alice troll.troll");
        Server.handle("join Bob");
    }

    @AfterEach
    void disable() {
        Server.disable();
    }

    /** What the lines print, and only that. */
    private List<String> run(String... lines) {
        printed.clear();
        for (String line : lines) {
            Server.handle(line);
        }
        // A copy, so that a later run clearing printed cannot change a list a test still holds.
        return List.copyOf(printed);
    }

    @Test
    void enableWritesDefaultsAndPrintsBannersAtStartAndStop() throws Exception {
        try (Reader reader = Files.newBufferedReader(CONFIG)) {
            // Map equality ignores key order, so only the keys and values are checked, not their
            // layout in the file.
            assertEquals(Map.of("Prefix", "&7[&cTroll&7] ",
                    "NoPerm", "%prefix%Du besitzt §cnicht §7die passenden §eRechte§7!",
                    "Syntax", "%prefix%Bitte benutze §e</troll>§7.",
                    "Permission", "troll.troll"), new Yaml().load(reader));
        }
        assertTrue(printed.contains("[console]      Das Trollplugin wurde erfolgreich gestartet!"));
        // disable empties Server.plugins, so the disable after the test finds nothing left to stop
        // and the banner is not printed a second time.
        Server.disable();
        assertTrue(printed.contains("[console]      Das Trollplugin wurde erfolgreich gestoppt!"));
    }

    @Test
    void trollListsTheSubcommands() {
        List<String> listing = run("Alice /troll");
        // Only five of the eight lines are checked by content; the count pins down the rest.
        assertEquals(8, listing.size());
        for (String sub : List.of("freeze [Player]", "hackmessage", "vanish", "stick", "gm")) {
            assertTrue(listing.stream().anyMatch(line -> line.startsWith("[Alice] " + PREFIX + "</troll " + sub + ">")), sub);
        }
    }

    @Test
    void hackmessageGivesEachPlayerEveryStepOnceAndLeavesHealth() {
        // Ticks advance only when typed, so the hack-message tasks run within these 205 ticks,
        // about ten seconds of server time.
        List<String> out = run("Alice /troll hackmessage", "tick 205");
        for (String player : List.of("[Alice] ", "[Bob] ")) {
            for (String step : List.of("9%", "21%", "32%", "48%", "56%", "74%", "84%", "99%", "100%")) {
                assertEquals(1, Collections.frequency(out, player + "title Dieser Server wird gehackt. / " + step), step);
            }
            assertEquals(1, Collections.frequency(out, player + "sound ENDERDRAGON_DEATH volume 1.0 pitch 1.0"));
            assertEquals(1, Collections.frequency(out, player + "hurt, health 15.0"));
            assertEquals(1, Collections.frequency(out, player + "health 20.0"));
        }
        // A second run's hit lands in the short invulnerability after the first and takes nothing, so 5 back would pass the maximum.
        run("Alice /troll hackmessage", "Alice /troll hackmessage", "tick 205");
        // Traced through Player.damage: the first hit of 5 takes Bob from 20 to 15 and sets
        // lastDamage to 5, and the second hit takes 5 minus 5, nothing, so Bob still stands at 20
        // only if each run gives back just what it took.
        assertEquals(20, Bukkit.getPlayer("Bob").getHealth());
    }

    @Test
    void vanishHidesFromOthersAndShowsAgain() {
        // Only Bob's view is printed, because hidePlayer ignores a player hiding themselves.
        assertTrue(run("Alice /troll vanish", "tick 20").contains("[Bob] can no longer see Alice"));
        assertTrue(run("Alice /troll vanish", "tick 20").contains("[Bob] can see Alice again"));
    }

    @Test
    void gmTogglesCreativeAgainstTheDefaultMode() {
        // The exact order shows setGameMode printing before the message, and the "[Troll] " form
        // shows that the configured &-codes reach print as § codes, which it strips.
        assertEquals(List.of("[Alice] game mode CREATIVE", "[Alice] " + PREFIX + "Du bist nun im Gamemode CREATIVE."),
                run("Alice /troll gm"));
        // Creative is toggled off back to Bukkit.getDefaultGameMode, which is SURVIVAL here.
        assertTrue(run("Alice /troll gm").contains("[Alice] game mode SURVIVAL"));
    }

    @Test
    void stickIsGivenLaunchesAHarmlessFireballAndIsTakenBack() {
        // "use" hands over the first inventory item, and "tick" is needed because launchProjectile
        // prints only on the next tick.
        List<String> out = run("Alice /troll stick", "Alice use", "tick");
        assertTrue(out.contains("[Alice] got STICK TnT-Stick"));
        assertTrue(out.contains("[Alice] launched a fireball, incendiary false, yield 0.0"));
        // The stick is removed by equality of type, name and lore, so the given stick must match
        // exactly.
        assertTrue(run("Alice /troll stick").contains("[Alice] lost STICK TnT-Stick"));
        assertTrue(Bukkit.getPlayer("Alice").getInventory().getContents().isEmpty());
    }

    @Test
    void onlyAStickWithThisStartsKeyLaunches() throws Exception {
        run("Alice /troll stick");
        Server.disable();
        Server.load(getClass().getClassLoader());
        Bukkit.getPlayer("Bob").getInventory().addItem(new ItemStack(Material.STICK));
        // A stick given by the earlier instance, a plain stick with no meta and Carol's empty hand
        // (a null item) must all print nothing.
        assertEquals(List.of(), run("Alice use", "Bob use", "join Carol", "Carol use", "tick"));
    }

    @Test
    void freezeTogglesCancelledMovesAndAnswersAnUnknownName() {
        assertTrue(run("Alice /troll freeze Bob").contains("[Alice] " + PREFIX + "Du hast Bob erfolgreich gefreezed."));
        assertEquals(List.of("[Bob] Java syntax error: NullPointException", "[Bob] move cancelled"), run("Bob move"));
        assertTrue(run("Alice /troll freeze Bob").contains("[Alice] " + PREFIX + "Du hast Bob erfolgreich entfreezed."));
        assertEquals(List.of("[Bob] moved"), run("Bob move"));
        // Carol has not joined, so the name finds no player.
        assertEquals(List.of("[Alice] " + PREFIX + "Der Spieler wurde nicht gefunden."), run("Alice /troll freeze Carol"));
    }

    @Test
    void noPermissionWrongSubcommandOrCountAndConsoleAreAnswered() {
        assertEquals(List.of("[Bob] " + PREFIX + "Du besitzt nicht die passenden Rechte!"), run("Bob /troll vanish"));
        for (String wrong : List.of("Alice /troll foo", "Alice /troll gm Bob", "Alice /troll a b c")) {
            assertEquals(List.of("[Alice] " + PREFIX + "Bitte benutze </troll>."), run(wrong), wrong);
        }
        // Console lines reach the command but nothing is sent back, since any message would print
        // under "[console]".
        assertEquals(List.of(), run("/troll", "/troll gm"));
    }

    @Test
    void thePermissionIsTheNodeNamedInConfig() throws Exception {
        Server.disable();
        // An empty Prefix makes the messages arrive without any prefix.
        Files.writeString(CONFIG, "Prefix: ''\nNoPerm: kein Recht\nSyntax: Syntax\nPermission: other.node\n");
        Server.load(getClass().getClassLoader());
        assertEquals(List.of("[Alice] kein Recht"), run("Alice /troll gm"));
        // Alice's troll.troll no longer suffices; only the node named in the file grants the
        // command.
        assertTrue(run("join Carol other.node", "Carol /troll gm").contains("[Carol] game mode CREATIVE"));
    }
}
