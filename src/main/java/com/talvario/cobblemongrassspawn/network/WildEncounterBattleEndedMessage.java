/*
 * Network payload telling the client that a wild encounter battle has ended; it carries only the
 * battle's UUID. STREAM_CODEC writes and reads that single UUID. On receipt, handle removes the
 * battle from WildEncounterBattleClientState, the set the run-button mixin consults, so run clicks
 * in that battle stop being turned into forfeits.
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

public class WildEncounterBattleEndedMessage implements CustomPacketPayload {
    /**
     * Channel id that pairs this payload with its codec; it must be distinct from the started and
     * glow messages.
     */
    public static final Type<WildEncounterBattleEndedMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("cobblemongrassspawn", "wild_encounter_battle_ended"));
    /**
     * Encoding and decoding both handle exactly one UUID, so the two sides stay in step.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WildEncounterBattleEndedMessage> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> buf.writeUUID(packet.battleId),
            buf -> new WildEncounterBattleEndedMessage(buf.readUUID())
    );

    private final UUID battleId;

    public WildEncounterBattleEndedMessage(UUID battleId) {
        this.battleId = battleId;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The context is not consulted; the client state is changed using only the battle id.
     */
    public void handle(NetworkManager.PacketContext context) {
        WildEncounterBattleClientState.unmarkWildEncounterBattle(battleId);
        CobblemonGrassSpawn.LOGGER.debug("Client unmarked wild encounter battle {}", battleId);
    }
}
