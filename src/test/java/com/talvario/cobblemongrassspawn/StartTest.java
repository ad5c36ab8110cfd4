/*
 * Boots the mod once for the whole class and checks what startup leaves behind: the written
 * default config files, the registered items, effects and creative tab, and the private spawn pool
 * bucket cache, which is read by reflection. start must run first. It clears the config folder,
 * initialises ModHost and reads the files back, and it takes the cache snapshot in built before
 * any test builds its own ModHost. spawnPoolCache then checks that stopping a host's server
 * empties that cache, and that a type lure draw fills it again with the same buckets.
 */
package com.talvario.cobblemongrassspawn;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.pokemon.Species;
import com.talvario.cobblemongrassspawn.client.WildEncounterBattleClientState;
import com.talvario.cobblemongrassspawn.encounter.PokemonWeightSelector;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;
import stubhost.agent.MixinAgent;

class StartTest {
    /**
     * Order matters. The first six are the repel and lure items, followed by one type lure per
     * type. creativeTab expects the tab to list exactly this sequence, and skip(6) later keeps
     * only the type lures, whose effects share the item ids.
     */
    static final List<String> ITEMS = Stream.concat(Stream.of("normal_repel", "super_repel", "max_repel", "normal_lure", "super_lure", "max_lure"),
            Stream.of("normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", "ground", "flying", "psychic",
                    "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy").map(t -> t + "_type_lure")).toList();
    static String def, client;
    static Map<String, String> built;

    @BeforeAll
    static void start() throws Exception {
        Path dir = Path.of("config/cobblemongrassspawn");
        // Files.walk lists a folder before its contents, so reverse order deletes files before
        // their folders. Without this, the test could read files left by an earlier run instead of
        // the defaults written at startup.
        if (Files.exists(dir)) try (Stream<Path> s = Files.walk(dir)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        // Forces ModHost to initialise. The reads below expect both config files to exist
        // afterwards and throw if they do not.
        Class.forName(ModHost.class.getName());
        def = Files.readString(dir.resolve("default.yml"));
        client = Files.readString(dir.resolve("client.yml"));
        built = cache();
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(CobblemonGrassSpawn.MOD_ID, path);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> cache() throws Exception {
        // spawnPoolBucketCache is private and static, so it is opened by reflection and read with
        // a null receiver.
        Field f = PokemonWeightSelector.class.getDeclaredField("spawnPoolBucketCache");
        f.setAccessible(true);
        // Keys become species names so the result compares with plain string maps; two species
        // with the same name would make toMap throw.
        return ((Map<Species, String>) f.get(null)).entrySet().stream().collect(Collectors.toMap(e -> e.getKey().getName(), Map.Entry::getValue));
    }

    @Test
    void startRegistersAndWritesDefaults() {
        assertEquals(List.of(), MixinAgent.failures());
        // Each expected line is matched together with its newline so a longer value cannot pass;
        // for example, "cooldown: 200" would otherwise also match a "cooldown: 2000" line. The two
        // leading spaces on ultra-rare require that entry to be indented under a parent key.
        for (String k : new String[] {"encounterChance: 0.1", "encounterChanceWater: 0.05", "shinyChance: 4096", "shinyChanceWithLure: 1024",
                "aspectChance: 10", "cooldown: 200", "autoStartBattles: true", "manualEncounterDespawnDistance: 32.0",
                "typeLureWeightMultiplier: 2.0", "  ultra-rare: 1.0", "typeLureDuration: 6000", "maxRepelDuration: 18000"})
            assertTrue(def.contains(k + "\n"), k);
        // The client file must hold exactly these two lines, with nothing before, after or between
        // them.
        assertEquals("customBattleMusic: true\ncustomBattleMusicVolume: 0.5\n", client);
        ITEMS.forEach(p -> assertNotNull(BuiltInRegistries.ITEM.get(id(p)), p));
        // The repel and lure items share the two effects repel and lure, while each type lure has
        // an effect under its own id.
        Stream.concat(Stream.of("repel", "lure"), ITEMS.stream().skip(6))
                .forEach(p -> assertNotNull(BuiltInRegistries.MOB_EFFECT.get(id(p)), p));
        // a grass step starts a battle the mixin made wild, marked on the client through the payloads
        ModHost h = new ModHost("encounterChance: 1.0");
        // With encounterChance at 1.0, this single step must roll an encounter.
        h.step(2, 64, 0);
        assertTrue(h.battle() instanceof WildEncounterBattle w && w.barto_isWildEncounterBattle());
        assertTrue(WildEncounterBattleClientState.isWildEncounterBattle(h.battle().getBattleId()));
        // The reload command is expected to return 1.
        assertEquals(1, h.server.runCommand(h.player, "grassspawn reload"));
    }

    @Test
    void creativeTab() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("cobblemongrassspawn_items"));
        // Compares item paths in display order, so a missing, extra or reordered item fails the
        // test.
        assertEquals(ITEMS, tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        assertSame(BuiltInRegistries.ITEM.get(id("normal_repel")), tab.getIconItem().getItem());
        assertEquals("Grass Spawn", tab.getDisplayName().getString());
    }

    @Test
    void spawnPoolCache() throws Exception {
        Map<String, String> pool = Map.of("pidgey", "common", "rattata", "common", "magikarp", "common", "pikachu", "uncommon",
                "psyduck", "uncommon", "eevee", "rare", "dratini", "ultra-rare");
        // built is the snapshot from start, taken before any host in this class ran.
        assertEquals(pool, built);
        ModHost h = new ModHost("encounterChance: 1.0");
        // Stopping the server must leave the cache empty.
        h.server.stop();
        assertEquals(Map.of(), cache());
        // an empty cache is rebuilt when a type lure draws its bonus species
        h = new ModHost("encounterChance: 1.0");
        h.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(id("electric_type_lure"))));
        h.player.useItem(InteractionHand.MAIN_HAND);
        h.step(2, 64, 0);
        assertNotNull(h.battle());
        // The rebuilt cache must match the startup snapshot exactly.
        assertEquals(pool, cache());
    }
}
