/*
 * Network payload that turns a coloured glow on or off for one Pokémon, keyed by the Pokémon's
 * UUID. The show and hide factories build the two forms. STREAM_CODEC writes the UUID, the int
 * colour and the enabled flag in that order. On receipt, handle records or removes the entry in
 * WildEncounterGlowClientState, which EntityGlowMixin reads to force glowing and set the team
 * colour.
 */
package com.talvario.cobblemongrassspawn.network;

import com.talvario.cobblemongrassspawn.client.WildEncounterGlowClientState;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class WildEncounterGlowMessage implements CustomPacketPayload {
    public static final Type<WildEncounterGlowMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("cobblemongrassspawn", "wild_encounter_glow"));
    /**
     * The decoder reads fields in the same order the encoder writes them; Java evaluates
     * constructor arguments left to right, so readUUID, readInt and readBoolean line up with the
     * writes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WildEncounterGlowMessage> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeUUID(packet.pokemonId);
                buf.writeInt(packet.color);
                buf.writeBoolean(packet.enabled);
            },
            buf -> new WildEncounterGlowMessage(buf.readUUID(), buf.readInt(), buf.readBoolean())
    );

    private final UUID pokemonId;
    /**
     * Colour as a packed RGB int that ends up as the entity's team colour, for example 0xFFFFFF
     * for white.
     */
    private final int color;
    private final boolean enabled;

    public WildEncounterGlowMessage(UUID pokemonId, int color, boolean enabled) {
        this.pokemonId = pokemonId;
        this.color = color;
        this.enabled = enabled;
    }

    public static WildEncounterGlowMessage show(UUID pokemonId, int color) {
        return new WildEncounterGlowMessage(pokemonId, color, true);
    }

    public static WildEncounterGlowMessage hide(UUID pokemonId) {
        // When enabled is false, handle reads only pokemonId, so the 0xFFFFFF colour has no effect
        // on the client.
        return new WildEncounterGlowMessage(pokemonId, 0xFFFFFF, false);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(NetworkManager.PacketContext context) {
        // Showing stores the colour under the Pokémon's UUID; hiding removes the entry, so the
        // glow lookup returns null and vanilla glow applies again.
        if (enabled) {
            WildEncounterGlowClientState.markGlowing(pokemonId, color);
        } else {
            WildEncounterGlowClientState.unmarkGlowing(pokemonId);
        }
    }
}
