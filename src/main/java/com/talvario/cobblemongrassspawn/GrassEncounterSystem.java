/*
 * Drives server-side wild encounters. Every server tick it first services pending manual
 * encounters, then checks each online player and rolls an encounter once per new grass block near
 * them or per new block entered while in water. A successful roll picks a weighted species and
 * builds a Pokémon levelled from the player's party. It spawns that Pokémon beside the player and
 * either starts a singles battle at once or leaves it as a pending manual encounter that the
 * player must engage. Four static maps keyed by player UUID hold the last grass position, the last
 * water position, a tick cooldown and the pending encounter; cleanupPlayer empties all four on
 * join and quit.
 */
package com.talvario.cobblemongrassspawn;

import com.talvario.cobblemongrassspawn.config.DefaultConfig;
import com.talvario.cobblemongrassspawn.effect.LureEffectHelper;
import com.talvario.cobblemongrassspawn.effect.ModMobEffects;
import com.talvario.cobblemongrassspawn.encounter.EncounterRarity;
import com.talvario.cobblemongrassspawn.encounter.GrassBlockFinder;
import com.talvario.cobblemongrassspawn.encounter.PokemonWeightSelector;
import com.talvario.cobblemongrassspawn.encounter.WeightedPokemon;
import com.talvario.cobblemongrassspawn.item.custom.Repel;
import com.talvario.cobblemongrassspawn.network.WildEncounterBattleStartedMessage;
import com.talvario.cobblemongrassspawn.network.WildEncounterGlowMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.ai.StrongBattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import kotlin.Unit;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class GrassEncounterSystem {
    
    /**
     * Last grass block that rolled for each player, so the same block never rolls twice in a row;
     * cleared whenever the player is not standing on land.
     */
    private static final Map<UUID, BlockPos> lastGrassPos = new HashMap<>();
    /**
     * Last block position in water that rolled, compared by block coordinates so moving within one
     * block does not roll again.
     */
    private static final Map<UUID, BlockPos> lastWaterPos = new HashMap<>();
    /**
     * Remaining cooldown in server ticks, decremented by one per tick in tickPlayer; a missing
     * entry means no cooldown.
     */
    private static final Map<UUID, Integer> cooldowns = new HashMap<>();
    /**
     * At most one spawned but not yet fought Pokémon per player when battles are not auto-started;
     * while an entry exists the player gets no new rolls.
     */
    private static final Map<UUID, PendingManualEncounter> pendingManualEncounters = new HashMap<>();
    
    public static void register() {
        TickEvent.SERVER_POST.register(server -> {
            // Pending encounters are processed before players, so an encounter that finished this
            // tick no longer blocks that player's roll below.
            tickPendingManualEncounters();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                tickPlayer(player);
            }
        });
        
        // Limpiar datos cuando sale el jugador
        PlayerEvent.PLAYER_QUIT.register(player -> cleanupPlayer(player.getUUID()));
        
        // Limpiar datos cuando entra el jugador
        PlayerEvent.PLAYER_JOIN.register(player -> cleanupPlayer(player.getUUID()));
    }
    
    /**
     * Gates run in order: the pending-encounter, battle and party checks come before the cooldown
     * decrement, and the spectator and repel checks come after it. Only the first three therefore
     * pause the countdown.
     */
    private static void tickPlayer(ServerPlayer player) {
        UUID playerId = player.getUUID();
        
        // Verificaciones de estado del jugador
        if (pendingManualEncounters.containsKey(playerId)) return;
        if (inBattle(player)) return;
        if (!hasUsablePokemon(player)) return;
        
        // Verificar cooldown
        cooldowns.computeIfPresent(playerId, (id, cd) -> Math.max(0, cd - 1));
        // Example: a cooldown of 3 becomes 2, 1 and then 0 across three eligible ticks, and the
        // roll happens on the third.
        if (cooldowns.getOrDefault(playerId, 0) > 0) return;
        
        if (!isValidForEncounter(player)) return;
        
        // Detectar superficie (tierra o agua)
        if (player.onGround() && !player.isInWater()) {
            // Estamos en tierra, buscar grass cercano
            lastWaterPos.remove(playerId);
            
            // Null means no grass qualifies; forgetting the last block then lets the player roll
            // again when stepping back onto that same block.
            BlockPos grassPos = GrassBlockFinder.findGrassNearPlayer(player);
            if (grassPos == null) {
                lastGrassPos.remove(playerId);
                return;
            }
            
            // Solo evaluar si es un bloque nuevo de grass
            BlockPos lastPos = lastGrassPos.get(playerId);
            // Standing still or lingering on one grass block therefore yields a single roll, not
            // one per tick.
            if (lastPos != null && lastPos.equals(grassPos)) {
                return;
            }
            
            CobblemonGrassSpawn.LOGGER.debug("Nuevo bloque de grass detectado, se evalúa encuentro");
            lastGrassPos.put(playerId, grassPos);
            
            // Evaluar encuentro en tierra
            double random = player.serverLevel().random.nextDouble();
            CobblemonGrassSpawn.LOGGER.debug("Número aleatorio generado: {}, umbral de encuentro: {}", 
                String.format("%.4f", random), String.format("%.4f", DefaultConfig.getEncounterChance()));
            
            // The roll succeeds when the double in [0,1) is below the configured chance; a chance
            // of 0.1 gives about one encounter per ten new grass blocks.
            if (random < DefaultConfig.getEncounterChance()) {
                triggerWildEncounter(player);
            }
            
        } else if (player.isInWater()) {
            // Estamos en agua, verificar que la posición cambió
            lastGrassPos.remove(playerId);
            
            // Water uses the player's own block instead of a grass search, so any one-block move
            // while swimming counts as new.
            BlockPos currentPos = player.blockPosition();
            BlockPos lastWPos = lastWaterPos.get(playerId);
            
            // Solo evaluar si es una nueva posición en agua
            if (lastWPos != null && lastWPos.equals(currentPos)) {
                return;
            }
            
            CobblemonGrassSpawn.LOGGER.debug("Nueva posición en agua detectada, se evalúa encuentro");
            lastWaterPos.put(playerId, currentPos);
            
            // Evaluar encuentro en agua
            double random = player.serverLevel().random.nextDouble();
            CobblemonGrassSpawn.LOGGER.debug("Número aleatorio generado: {}, umbral de encuentro (agua): {}", 
                String.format("%.4f", random), String.format("%.4f", DefaultConfig.getEncounterChanceWater()));
            
            // Same test as on land, but against the separate water chance.
            if (random < DefaultConfig.getEncounterChanceWater()) {
                triggerWildEncounter(player);
            }
            
        } else {
            // No estamos ni en tierra ni en agua, limpiar último registro
            lastGrassPos.remove(playerId);
            // Airborne players clear both markers, so jumping and landing on the same grass block
            // rolls again.
            lastWaterPos.remove(playerId);
        }
    }
    
    /**
     * Repel blocks encounters entirely rather than lowering the chance.
     */
    private static boolean isValidForEncounter(ServerPlayer player) {
        // Jugador no puede estar en modo espectador
        if (player.isSpectator()) return false;
        
        // Si el jugador tiene el efecto de repelente, no hay encuentro
        if (player.hasEffect(Repel.getReference(ModMobEffects.REPEL))) return false;
        
        return true;
    }
    
    /**
     * An exception from the registry lookup is treated as not in battle, leaving the other checks
     * to decide.
     */
    private static boolean inBattle(ServerPlayer player) {
        try {
            return BattleRegistry.getBattleByParticipatingPlayer(player) != null;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * An empty selection only logs a warning and sets no cooldown, so the next new block rolls
     * again.
     */
    private static void triggerWildEncounter(ServerPlayer player) {
        // Seleccionar Pokémon con el sistema de pesos
        Optional<WeightedPokemon> selectedPokemon = PokemonWeightSelector.select(player);
        
        if (selectedPokemon.isEmpty()) {
            CobblemonGrassSpawn.LOGGER.warn("No se pudo seleccionar un Pokémon válido para el jugador {}", 
                    player.getName().getString());
            return;
        }
        
        startWildBattle(player, selectedPokemon.get());
    }
    
    /**
     * Builds and spawns the Pokémon, then either parks it as a manual encounter or starts the
     * battle. An early return before the spawn leaves nothing behind; failures after it discard
     * the entity.
     */
    private static void startWildBattle(ServerPlayer player, WeightedPokemon selectedPokemon) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        
        // Verificar nuevamente que el jugador no esté en batalla
        if (inBattle(player)) return;
        
        // Crear el Pokémon salvaje con el nivel apropiado
        Species species = selectedPokemon.species();
        if (species == null) {
            CobblemonGrassSpawn.LOGGER.error("startWildBattle: Species null");
            return;
        }
        
        // Calcular nivel basado en el equipo del jugador
        int level = calculatePokemonLevel(player);
        // The species creates the Pokémon at that level before the shiny, aspect and moveset steps
        // are applied.
        Pokemon pokemon = species.create(level);
        
        // Factor de suerte: boost si tiene lure activo
        boolean hasLure = LureEffectHelper.getActiveEffect(player) != null;
        // The shiny roll succeeds one time in shinyChance: with a value of 100, nextInt(100)
        // returns 0 once in a hundred. An active lure swaps in the separate lure setting.
        int shinyChance = hasLure ? DefaultConfig.getShinyChanceWithLure() : DefaultConfig.getShinyChance();
        
        // Probabilidad de shiny
        pokemon.setShiny(player.getRandom().nextInt(shinyChance) == 0);
        
        // Probabilidad de aspectos (formas alternativas)
        List<String> aspects = pokemon.getAspects().stream().toList();
        // With a 1 in getAspectChance probability, one of the Pokémon's current aspects is chosen
        // uniformly and forced. A failure in updateForm is only logged, and the Pokémon keeps the
        // forced aspect set.
        if (!aspects.isEmpty() && player.getRandom().nextInt(DefaultConfig.getAspectChance()) == 0) {
            pokemon.setForcedAspects(Collections.singleton(aspects.get(player.getRandom().nextInt(aspects.size()))));
            try {
                pokemon.updateForm();
            } catch (Exception e) {
                CobblemonGrassSpawn.LOGGER.warn("Error al aplicar aspect a {}", species, e);
            }
        }
        
        // Moveset and full health are set after the form is settled.
        pokemon.initializeMoveset(true);
        pokemon.heal();
        
        // Encontrar una posición válida para spawnear
        ServerLevel serverLevel = player.serverLevel();
        Vec3 spawnPos = findSpawnPosition(player, serverLevel);
        
        // Spawnear en el mundo
        @SuppressWarnings("unchecked")
        PokemonEntity pokemonEntity = pokemon.sendOut(serverLevel, spawnPos, null, 
            (entity) -> Unit.INSTANCE);
        
        // If sendOut yields no entity, nothing was spawned, so there is nothing to discard.
        if (pokemonEntity == null) {
            CobblemonGrassSpawn.LOGGER.error("Error al spawnear la entidad del Pokémon");
            return;
        }
        // Rarity follows the selection source and sets the glow and name colour for both the
        // manual and the battle path.
        EncounterRarity rarity = EncounterRarity.fromSource(selectedPokemon.source());

        // Manual mode keeps the Pokémon in the world for the player to engage, and the cooldown
        // starts now rather than after a battle.
        if (!DefaultConfig.shouldAutoStartBattles()) {
            registerManualEncounter(player, pokemonEntity, rarity);
            cooldowns.put(player.getUUID(), DefaultConfig.getCooldown());
            return;
        }

        // Crear formato de batalla
        BattleFormat battleFormat = BattleFormat.Companion.getGEN_9_SINGLES();
        
        // Configurar actores de batalla
        List<BattlePokemon> battleTeam = PlayerExtensionsKt.party(player).toBattleTeam(false, false);
        // The player's side uses their party converted to a battle team; the wild side wraps the
        // spawned entity's Pokémon and is controlled by StrongBattleAI.
        PlayerBattleActor playerActor = new PlayerBattleActor(
            player.getUUID(),
            battleTeam
        );
        
        PokemonBattleActor wildActor = new PokemonBattleActor(
            pokemonEntity.getPokemon().getUuid(),
            new BattlePokemon(
                pokemonEntity.getPokemon(),
                pokemonEntity.getPokemon(),
                (entity) -> Unit.INSTANCE
            ),
            -1f,
            new StrongBattleAI(2)
        );
        
        // Verificar nuevamente que todo esté en orden antes de batallar
        if (pokemonEntity.isRemoved() || !pokemonEntity.isAlive() || inBattle(player)) {
            // Since the spawn, the entity may have died or the player may have entered another
            // battle; the new Pokémon is removed so it is not left in the world.
            pokemonEntity.discard();
            return;
        }

        // The glow is sent before the battle starts and is removed again in ifErrored if the start
        // fails.
        sendGlow(player, pokemonEntity, rarity.color());
        
        // Iniciar la batalla
        BattleRegistry.startBattle(
            battleFormat,
            new BattleSide(playerActor),
            new BattleSide(wildActor),
            true
        )
            .ifSuccessful(battle -> {
                // Ties the player, the entity, the Pokémon and the battle together and registers
                // them, with an end handler so the instance is told when the battle finishes.
                WildEncounterBattleInstance instance = new WildEncounterBattleInstance(
                    player.getUUID(),
                    pokemonEntity.getUUID(),
                    pokemonEntity.getPokemon().getUuid(),
                    battle,
                    serverLevel
                );
                WildEncounterBattleManager.register(instance);
                battle.getOnEndHandlers().add(battleEnd -> {
                    instance.onBattleEnd();
                    return Unit.INSTANCE;
                });

                // Only a battle implementing WildEncounterBattle is linked to the instance and
                // announced to the client; otherwise it still runs, and an error is logged.
                if (battle instanceof WildEncounterBattle wildEncounterBattle) {
                    wildEncounterBattle.barto_setWildEncounterBattle(instance);
                    NetworkManager.sendToPlayer(player, new WildEncounterBattleStartedMessage(battle.getBattleId()));
                    CobblemonGrassSpawn.LOGGER.debug("Sent wild encounter battle marker {} to player {}", battle.getBattleId(), player.getUUID());
                } else {
                    CobblemonGrassSpawn.LOGGER.error("Wild encounter battle was not enhanced by PokemonBattleMixin");
                }

                // Aplicar cooldown después de iniciar batalla
                cooldowns.put(player.getUUID(), DefaultConfig.getCooldown());
                return Unit.INSTANCE;
            })
            .ifErrored(errors -> {
                sendGlowRemoval(player, pokemonEntity.getPokemon().getUuid());
                pokemonEntity.discard();
                // Removing the cooldown lets the player roll again on the next new block after a
                // failed start.
                cooldowns.remove(player.getUUID());
                CobblemonGrassSpawn.LOGGER.error("Error al iniciar batalla: {}", errors.toString());
                return Unit.INSTANCE;
            });
    }

    /**
     * Replaces any earlier pending encounter, discarding its entity and glow first, so each player
     * has at most one.
     */
    private static void registerManualEncounter(ServerPlayer player, PokemonEntity pokemonEntity, EncounterRarity rarity) {
        PendingManualEncounter previous = pendingManualEncounters.remove(player.getUUID());
        if (previous != null) {
            previous.discardIfAlive();
        }

        pendingManualEncounters.put(
            player.getUUID(),
            new PendingManualEncounter(
                player.getUUID(),
                pokemonEntity.getUUID(),
                pokemonEntity.getPokemon().getUuid(),
                player.serverLevel()
            )
        );

        sendGlow(player, pokemonEntity, rarity.color());
        // The true flag shows the message on the action bar rather than in chat.
        player.displayClientMessage(
            Component.translatable(
                "msg.cobblemongrassspawn.manual_encounter.appeared",
                formatPokemonName(pokemonEntity, rarity)
            ),
            true
        );
    }

    /**
     * A shiny Pokémon gets its species name wrapped in a separate translation key; the result is
     * copied and tinted with the rarity's RGB colour.
     */
    private static Component formatPokemonName(PokemonEntity pokemonEntity, EncounterRarity rarity) {
        MutableComponent speciesName = pokemonEntity.getPokemon().getSpecies().getTranslatedName().copy();
        Component pokemonName = pokemonEntity.getPokemon().getShiny()
            ? Component.translatable("msg.cobblemongrassspawn.pokemon_name.shiny", speciesName)
            : speciesName;

        return pokemonName.copy().withStyle(style -> style.withColor(TextColor.fromRgb(rarity.color())));
    }

    /**
     * Glow messages are keyed by the Pokémon's UUID, not the entity UUID, and sendGlowRemoval must
     * use that same id.
     */
    private static void sendGlow(ServerPlayer player, PokemonEntity pokemonEntity, int color) {
        NetworkManager.sendToPlayer(player, WildEncounterGlowMessage.show(pokemonEntity.getPokemon().getUuid(), color));
    }

    private static void sendGlowRemoval(ServerPlayer player, UUID pokemonId) {
        NetworkManager.sendToPlayer(player, WildEncounterGlowMessage.hide(pokemonId));
    }

    /**
     * Each pending encounter ends when the player or entity is gone, when the player is in a
     * battle that includes this entity, or when the player moves too far away.
     */
    private static void tickPendingManualEncounters() {
        if (pendingManualEncounters.isEmpty()) {
            return;
        }

        // Finished ids are collected and removed after the loop, because removing from the map
        // while iterating its values would throw.
        List<UUID> finishedEncounters = new ArrayList<>();
        double despawnDistance = DefaultConfig.getManualEncounterDespawnDistance();
        // Comparing squared distances avoids a square root: a despawn distance of 16 compares
        // against 256.
        double maxDistanceSqr = despawnDistance * despawnDistance;

        for (PendingManualEncounter encounter : pendingManualEncounters.values()) {
            ServerPlayer player = encounter.level.getServer().getPlayerList().getPlayer(encounter.playerId);
            Entity entity = encounter.level.getEntity(encounter.pokemonEntityId);

            // A player who is gone cannot receive a glow removal, so only the entry is dropped.
            if (player == null || entity == null || entity.isRemoved()) {
                if (player != null) {
                    encounter.clearGlow(player);
                }
                finishedEncounters.add(encounter.playerId);
                continue;
            }

            // A battle without this entity leaves the encounter pending, and the distance check is
            // skipped while the player is in any battle.
            if (inBattle(player)) {
                if (tryRegisterManualEncounterBattle(player, encounter, entity)) {
                    finishedEncounters.add(encounter.playerId);
                }
                continue;
            }

            // The Pokémon is discarded only beyond that distance; while the player stays nearby,
            // the encounter keeps waiting.
            if (player.distanceToSqr(entity) > maxDistanceSqr) {
                encounter.discardIfAlive();
                finishedEncounters.add(encounter.playerId);
            }
        }

        finishedEncounters.forEach(pendingManualEncounters::remove);
    }

    /**
     * Links a battle the player started themselves to the pending encounter, as startWildBattle
     * does for auto-started battles; it returns true only once the battle is linked.
     */
    private static boolean tryRegisterManualEncounterBattle(ServerPlayer player, PendingManualEncounter encounter, Entity entity) {
        if (!(entity instanceof PokemonEntity pokemonEntity)) {
            return false;
        }

        PokemonBattle battle = BattleRegistry.getBattleByParticipatingPlayer(player);
        // An ended battle, or one against a different Pokémon, returns false and leaves the
        // encounter pending.
        if (battle == null || battle.getEnded() || !battleContainsPokemon(battle, pokemonEntity)) {
            return false;
        }

        WildEncounterBattleInstance instance = new WildEncounterBattleInstance(
            player.getUUID(),
            pokemonEntity.getUUID(),
            encounter.pokemonId,
            battle,
            encounter.level
        );
        WildEncounterBattleManager.register(instance);
        battle.getOnEndHandlers().add(battleEnd -> {
            instance.onBattleEnd();
            return Unit.INSTANCE;
        });

        if (battle instanceof WildEncounterBattle wildEncounterBattle) {
            wildEncounterBattle.barto_setWildEncounterBattle(instance);
            NetworkManager.sendToPlayer(player, new WildEncounterBattleStartedMessage(battle.getBattleId()));
            CobblemonGrassSpawn.LOGGER.debug("Registered manual wild encounter battle {} for player {}", battle.getBattleId(), player.getUUID());
            return true;
        }

        // An unlinked battle is unregistered again, so the manager keeps no instance without its
        // link.
        WildEncounterBattleManager.unregister(instance);
        CobblemonGrassSpawn.LOGGER.error("Manual wild encounter battle was not enhanced by PokemonBattleMixin");
        return false;
    }

    /**
     * Asks each actor whether it represents the entity and returns true on the first match.
     */
    private static boolean battleContainsPokemon(PokemonBattle battle, PokemonEntity pokemonEntity) {
        for (BattleActor actor : battle.getActors()) {
            if (actor.isForPokemon(pokemonEntity)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Calcula el nivel del Pokémon salvaje basado en el equipo del jugador.
     * Usa el promedio de niveles con una pequeña variación.
     */
    private static int calculatePokemonLevel(ServerPlayer player) {
        try {
            PlayerPartyStore party = PlayerExtensionsKt.party(player);
            int totalLevel = 0;
            int count = 0;
            
            // Null slots are skipped. Example: levels 10, 20 and 25 give 55 over 3, an integer
            // average of 18.
            for (Pokemon p : party) {
                if (p != null) {
                    totalLevel += p.getLevel();
                    count++;
                }
            }
            
            if (count > 0) {
                int avgLevel = totalLevel / count;
                // Variación ±2 niveles
                int variance = player.getRandom().nextInt(5) - 2;
                // The variance spans -2 to 2, so that example yields 16 to 20; the result is
                // clamped to 1..100.
                return Math.max(1, Math.min(100, avgLevel + variance));
            }
        } catch (Exception e) {
            // An exception falls through to the fallback range below, as an empty party does.
            CobblemonGrassSpawn.LOGGER.warn("Error al calcular nivel del Pokémon, usando nivel por defecto", e);
        }
        
        // Fallback: nivel por defecto si hay error o el equipo está vacío
        return 5 + player.getRandom().nextInt(11); // 5-15
    }
    
    /**
     * Encuentra una posición válida para spawnear el Pokémon salvaje.
     * Si el jugador está en agua, spawna en agua. Si está en tierra, spawna en tierra.
     */
    private static Vec3 findSpawnPosition(ServerPlayer player, ServerLevel level) {
        // Every result keeps the player's own Y rather than the block's, so the Pokémon appears at
        // the player's height.
        Vec3 playerPos = player.position();
        double targetY = player.getY();
        boolean inWater = player.isInWater();
        
        // Obtener dirección de mirada del jugador
        Vec3 forward = player.getLookAngle();
        // Pitch is dropped so candidates stay on the horizontal plane, and the vector is
        // normalised below after this check.
        forward = new Vec3(forward.x, 0, forward.z);
        // Looking straight up or down leaves almost zero horizontal length, so the yaw alone
        // supplies the direction.
        if (forward.lengthSqr() < 0.0001) {
            forward = Vec3.directionFromRotation(0, player.getYRot());
        }
        forward = forward.normalize();
        
        // Vector perpendicular para spawns a los lados
        Vec3 right = new Vec3(-forward.z, 0, forward.x);
        
        // Posiciones candidatas relativas al jugador
        Vec3[] relativeOffsets = {
            forward.scale(2.0),                              // Adelante centro
            forward.scale(2.75),                             // Adelante lejos
            forward.scale(1.5),                              // Adelante cerca
            forward.scale(2.25).add(right.scale(0.75)),      // Adelante-derecha
            forward.scale(2.25).add(right.scale(-0.75)),     // Adelante-izquierda
            right.scale(1.5),                                // Derecha
            right.scale(-1.5),                               // Izquierda
            forward.scale(-1.5)                              // Detrás
        };
        
        // Buscar una posición válida
        for (Vec3 offset : relativeOffsets) {
            // Candidates are tried in array order and the first that fits wins, so the spot two
            // blocks straight ahead is preferred.
            Vec3 candidate = playerPos.add(offset);
            BlockPos pos = BlockPos.containing(candidate);
            
            // In water only water blocks qualify; on land the block and the one above must be
            // empty and the block below must not be.
            if (inWater) {
                // Si el jugador está en agua, buscar bloque de agua
                if (level.getBlockState(pos).is(Blocks.WATER)) {
                    // The result is centred on the block in X and Z.
                    return new Vec3(pos.getX() + 0.5, targetY, pos.getZ() + 0.5);
                }
            } else {
                // Si el jugador está en tierra, buscar espacio vacío
                if (level.isEmptyBlock(pos) && level.isEmptyBlock(pos.above())) {
                    // Verificar que haya algo sólido debajo (evitar spawnear en el aire)
                    if (!level.isEmptyBlock(pos.below())) {
                        return new Vec3(pos.getX() + 0.5, targetY, pos.getZ() + 0.5);
                    }
                }
            }
        }
        
        // Fallback: usar posición relativa simple si no encontramos nada
        Vec3 fallback = playerPos.add(forward.scale(2.0));
        // If no candidate fits, the point two blocks ahead is used with no block checks.
        return new Vec3(fallback.x, targetY, fallback.z);
    }
    
    /**
     * The party must be non-empty and hold at least one Pokémon above zero health; any exception
     * counts as no usable Pokémon, which blocks encounters.
     */
    private static boolean hasUsablePokemon(ServerPlayer player) {
        try {
            PlayerPartyStore party = PlayerExtensionsKt.party(player);
            // El equipo tiene al menos un Pokémon con salud
            return party.iterator().hasNext() && party.toGappyList().stream()
                .anyMatch(p -> p != null && p.getCurrentHealth() > 0);
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Also runs on join, so state from an earlier session never carries over. A pending Pokémon is
     * discarded, and its glow is cleared when the player can still be found.
     */
    public static void cleanupPlayer(UUID playerId) {
        cooldowns.remove(playerId);
        lastGrassPos.remove(playerId);
        lastWaterPos.remove(playerId);
        PendingManualEncounter pendingManualEncounter = pendingManualEncounters.remove(playerId);
        if (pendingManualEncounter != null) {
            pendingManualEncounter.discardIfAlive();
        }
        WildEncounterBattleManager.cleanupPlayer(playerId);
    }

    /**
     * Stores UUIDs and the level instead of entity references, so every use looks up the player
     * and the entity again and copes with either having gone.
     */
    private static class PendingManualEncounter {
        private final UUID playerId;
        /**
         * The entity UUID finds the entity in the world; the Pokémon UUID below keys glow messages
         * and battle registration.
         */
        private final UUID pokemonEntityId;
        private final UUID pokemonId;
        private final ServerLevel level;

        private PendingManualEncounter(UUID playerId, UUID pokemonEntityId, UUID pokemonId, ServerLevel level) {
            this.playerId = playerId;
            this.pokemonEntityId = pokemonEntityId;
            this.pokemonId = pokemonId;
            this.level = level;
        }

        /**
         * Clears the glow if the player is online, then removes the entity only if it still exists
         * and is alive.
         */
        private void discardIfAlive() {
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(playerId);
            if (player != null) {
                clearGlow(player);
            }

            Entity entity = level.getEntity(pokemonEntityId);
            if (entity instanceof PokemonEntity pokemonEntity && pokemonEntity.isAlive()) {
                pokemonEntity.discard();
            }
        }

        private void clearGlow(ServerPlayer player) {
            GrassEncounterSystem.sendGlowRemoval(player, pokemonId);
        }
    }
}
