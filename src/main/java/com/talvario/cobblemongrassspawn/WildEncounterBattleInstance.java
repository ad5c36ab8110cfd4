package com.talvario.cobblemongrassspawn;

import com.talvario.cobblemongrassspawn.network.WildEncounterBattleEndedMessage;
import com.talvario.cobblemongrassspawn.network.WildEncounterGlowMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Tracks a single wild encounter battle.
 * The UUIDs identify the player, the wild Pokemon entity, the Pokemon and the battle
 * so the glow and the entity can be cleaned up when the battle ends.
 */
public class WildEncounterBattleInstance {

    private final UUID playerId;
    private final UUID pokemonEntityId;
    private final UUID pokemonId;
    private final UUID battleId;
    private final ServerLevel level;

    /** Set to true when the player flees from the battle. */
    private boolean fled = false;
    
    /** Guard against running cleanup more than once for the same battle instance. */
    private boolean cleanedUp = false;

    public WildEncounterBattleInstance(UUID playerId, UUID pokemonEntityId, UUID pokemonId,
                                       PokemonBattle battle, ServerLevel level) {
        this.playerId = playerId;
        this.pokemonEntityId = pokemonEntityId;
        this.pokemonId = pokemonId;
        // The battle id is read once here, so the battle object itself is not kept. A null battle
        // throws at this point.
        this.battleId = battle.getBattleId();
        this.level = level;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    /**
     * Called when the player flees - the wild Pokemon entity will be discarded when the battle ends.
     */
    public void markFled() {
        CobblemonGrassSpawn.LOGGER.debug("Wild encounter battle marked as fled for player {}", playerId);
        this.fled = true;
    }

    /**
     * Called when the battle ends - hides the outline and optionally removes the entity.
     */
    public void onBattleEnd() {
        // The flag is set before any work. A second call returns at once, even one made while
        // cleanup is still running.
        if (this.cleanedUp) {
            return;
        }
        this.cleanedUp = true;

        // Always remove the outline
        clearGlow();

        // Discard the wild Pokemon entity only when the player fled.
        if (this.fled) {
            // discardWildEntity clears the glow again, so a fled battle sends the hide and
            // battle-ended messages twice.
            discardWildEntity();
        }

        // Always unregister
        WildEncounterBattleManager.unregister(this);
    }

    /**
     * Removes the wild Pokemon entity from the world.
     */
    public void discardWildEntity() {
        // The glow is cleared first, so the client drops the outline even when the entity is
        // already gone.
        clearGlow();
        Entity entity = level.getEntity(pokemonEntityId);
        // getEntity may return null for an unloaded or removed entity. Both checks then skip the
        // discard.
        if (entity instanceof PokemonEntity pokemonEntity && pokemonEntity.isAlive()) {
            CobblemonGrassSpawn.LOGGER.debug("Removing wild encounter Pokemon entity {}", pokemonEntity.getUUID());
            pokemonEntity.discard();
        }
    }

    private void clearGlow() {
        // If the player is offline, no message is sent or queued.
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(playerId);
        if (player != null) {
            NetworkManager.sendToPlayer(player, WildEncounterGlowMessage.hide(pokemonId));
            NetworkManager.sendToPlayer(player, new WildEncounterBattleEndedMessage(battleId));
        }
    }
}
