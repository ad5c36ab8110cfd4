/*
 * Network payload telling the client that a battle is a wild encounter; it carries only the
 * battle's UUID. STREAM_CODEC writes and reads that single UUID. On receipt, handle adds the id to
 * WildEncounterBattleClientState, where the run-button mixin looks it up to turn a run click into
 * a forfeit until the ended message or the mixin itself removes it.
 */
package com.talvario.cobblemongrassspawn.network;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import com.talvario.cobblemongrassspawn.client.WildEncounterBattleClientState;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class WildEncounterBattleStartedMessage implements CustomPacketPayload {
    /**
     * Channel id that pairs this payload with its codec; it must be distinct from the ended and
     * glow messages.
     */
    public static final Type<WildEncounterBattleStartedMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("cobblemongrassspawn", "wild_encounter_battle_started"));
    /**
     * Encoding and decoding both handle exactly one UUID, so the two sides stay in step.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WildEncounterBattleStartedMessage> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> buf.writeUUID(packet.battleId),
            buf -> new WildEncounterBattleStartedMessage(buf.readUUID())
    );

    private final UUID battleId;

    public WildEncounterBattleStartedMessage(UUID battleId) {
        this.battleId = battleId;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The context is not consulted; marking depends only on the battle id carried in the payload.
     */
    public void handle(NetworkManager.PacketContext context) {
        WildEncounterBattleClientState.markWildEncounterBattle(battleId);
        CobblemonGrassSpawn.LOGGER.debug("Client marked wild encounter battle {}", battleId);
    }
}
