// The example host: plays the game loader's and the game's part. It lays a small world, registers species and
// the world spawn pool, constructs the mod's @Mod class as NeoForge would, then walks a player over the grass.
package stubhost.example;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.BestSpawner;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePositionType;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import kotlin.Unit;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Runs the demo end to end. It registers seven species with world spawn pool entries plus one
 * legendary without a pool entry, constructs the mod and lays the world. It then adds a player
 * with three pikachu, runs the reload command and uses a Super Lure. The player next paces the
 * grass row at z 0, one block per server tick, with x climbing from 2 to 8 over steps 0..6 and
 * falling from 8 back to 2 over steps 7..13, for at most 400 ticks until a battle exists. A battle
 * leads to reports on the wild entity and, when a client instance exists, on the client's battle
 * and sounds.
 */
public final class ExampleHost {
    public static final String MOD_CLASS = "com.talvario.cobblemongrassspawn.neoforge.CobblemonGrassSpawnNeoForge";
    /** The grass patch: x 2..8, z -2..2 at y 64, on ground at y 63; the pond: x 10..14, z -2..2 at y 63. */
    public static final int GRASS_Y = 64;

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        startMod();
        MinecraftServer server = new MinecraftServer(7L);
        layWorld(server.overworld());
        server.start();
        ServerPlayer player = joinWithParty(server, "Ash", 12, 15, 21);
        say("%s joined at %s with a party of levels 12, 15 and 21", player.getName().getString(), player.blockPosition());
        server.runCommand(player, "grassspawn reload");
        say("Chat after /grassspawn reload: %s", player.getChatMessages().get(player.getChatMessages().size() - 1).getString());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("cobblemongrassspawn:super_lure"))));
        player.useItem(InteractionHand.MAIN_HAND);
        say("Action bar after using a Super Lure: %s", player.getActionBar().getString());

        PokemonBattle battle = null;
        for (int step = 0; step < 400 && battle == null; step++) {
            int x = 2 + (step % 14 < 7 ? step % 7 : 6 - step % 7);
            player.moveTo(x + 0.5, GRASS_Y, 0.5);
            server.tick();
            battle = BattleRegistry.getBattleByParticipatingPlayer(player);
            if (battle != null) {
                say("Step %d onto the grass at %s: a wild battle starts (%s)", step + 1, player.blockPosition(), battle.getBattleId());
            }
        }
        if (battle == null) {
            say("No wild battle started");
            return;
        }
        PokemonEntity wild = wildPokemon(server.overworld(), player);
        if (wild != null) {
            say("The wild %s, level %d%s, stands at %s", wild.getPokemon().getSpecies().getTranslatedName().getString(),
                    wild.getPokemon().getLevel(), wild.getPokemon().getShiny() ? ", shiny" : "", wild.blockPosition());
            Entity seen = Minecraft.getInstance() == null ? null : Minecraft.getInstance().level.getEntity(wild.getUUID());
            if (seen != null) {
                say("On the client it glows: %s, outline colour #%06X", seen.isCurrentlyGlowing(), seen.getTeamColor());
            }
        }
        if (Minecraft.getInstance() == null) {
            say("Dedicated server: no client runs");
        } else {
            say("The client shows the battle %s", CobblemonClient.INSTANCE.getBattle() == null ? "(none)" : CobblemonClient.INSTANCE.getBattle().getBattleId());
            Minecraft.getInstance().getSoundManager().getActiveSounds().forEach(sound -> say("The client plays %s", sound));
        }
        server.stop();
    }

    /** Constructs the @Mod class by name with an event bus, as the loader does, then reports Cobblemon initialised. */
    public static void startMod() throws ReflectiveOperationException {
        registerSpecies();
        IEventBus modBus = BusBuilder.builder().build();
        // Needs a public constructor taking only an IEventBus, or getConstructor throws
        // NoSuchMethodException.
        Class.forName(MOD_CLASS).getConstructor(IEventBus.class).newInstance(modBus);
        CobblemonEvents.COBBLEMON_INITIALISED.emit(Unit.INSTANCE);
    }

    /** Ground of grass blocks, a patch of short grass and a pond. */
    public static void layWorld(ServerLevel level) {
        for (int x = -8; x <= 16; x++) {
            for (int z = -8; z <= 8; z++) {
                boolean pond = x >= 10 && x <= 14 && z >= -2 && z <= 2;
                level.setBlock(new BlockPos(x, 62, z), Blocks.DIRT.defaultBlockState());
                level.setBlock(new BlockPos(x, 63, z), (pond ? Blocks.WATER : Blocks.GRASS_BLOCK).defaultBlockState());
                if (x >= 2 && x <= 8 && z >= -2 && z <= 2) {
                    level.setBlock(new BlockPos(x, GRASS_Y, z), Blocks.SHORT_GRASS.defaultBlockState());
                }
            }
        }
    }

    /** The Pokémon entity in the level that is not of the player's party, or null. */
    public static PokemonEntity wildPokemon(ServerLevel level, ServerPlayer player) {
        for (Entity entity : level.getEntities()) {
            if (entity instanceof PokemonEntity pokemon && !pokemon.isRemoved()
                    && !PlayerExtensionsKt.party(player).toGappyList().contains(pokemon.getPokemon())) {
                return pokemon;
            }
        }
        return null;
    }

    public static ServerPlayer joinWithParty(MinecraftServer server, String name, int... levels) {
        ServerPlayer player = server.addPlayer(name);
        for (int level : levels) {
            PlayerExtensionsKt.party(player).add(PokemonSpecies.getByName("pikachu").create(level));
        }
        return player;
    }

    private static void registerSpecies() {
        // Registration happens once per JVM, so a second startMod finds pidgey and adds no
        // duplicate pool entries.
        if (PokemonSpecies.getByName("pidgey") != null) {
            return;
        }
        List<SpawnBucket> buckets = BestSpawner.INSTANCE.getConfig().getBuckets();
        species("pidgey", Set.of(), "normal", "flying").pool(buckets.get(0), 10, SpawnablePositionType.LAND);
        species("rattata", Set.of("alolan"), "normal").pool(buckets.get(0), 8, SpawnablePositionType.LAND);
        species("pikachu", Set.of(), "electric").pool(buckets.get(1), 5, SpawnablePositionType.LAND);
        species("eevee", Set.of(), "normal").pool(buckets.get(2), 2, SpawnablePositionType.LAND);
        species("dratini", Set.of(), "dragon").pool(buckets.get(3), 1, SpawnablePositionType.LAND);
        species("magikarp", Set.of(), "water").pool(buckets.get(0), 10, SpawnablePositionType.WATER);
        species("psyduck", Set.of(), "water").pool(buckets.get(1), 4, SpawnablePositionType.WATER);
        PokemonSpecies.register(new Species("articuno", List.of(new ElementalType("ice"), new ElementalType("flying")), Set.of("legendary"), Set.of()));
    }

    private static Pool species(String name, Set<String> aspects, String... types) {
        PokemonSpecies.register(new Species(name, Arrays.stream(types).map(ElementalType::new).toList(), Set.of(), aspects));
        return (bucket, weight, kind) -> CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().add(new PokemonSpawnDetail(name, bucket, weight, kind));
    }

    private interface Pool {
        void pool(SpawnBucket bucket, float weight, SpawnablePositionType kind);
    }

    private static void say(String format, Object... args) {
        System.out.println("[host] " + String.format(format, args));
    }
}
