// Stand-in for Cobblemon's BattleRegistry: the running battles; starting one opens it on the local client.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.client.CobblemonClient;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class BattleRegistry {
    private static final Map<UUID, PokemonBattle> BATTLES = new LinkedHashMap<>();

    public static PokemonBattle getBattle(UUID battleId) {
        return BATTLES.get(battleId);
    }

    public static PokemonBattle getBattleByParticipatingPlayer(ServerPlayer player) {
        return byPlayer(player.getUUID());
    }

    private static PokemonBattle byPlayer(UUID playerId) {
        for (PokemonBattle battle : BATTLES.values()) {
            for (BattleActor actor : battle.getActors()) {
                if (actor instanceof PlayerBattleActor && actor.getUuid().equals(playerId)) {
                    return battle;
                }
            }
        }
        return null;
    }

    public static BattleStartResult startBattle(BattleFormat format, BattleSide side1, BattleSide side2, boolean silent) {
        PokemonBattle battle = new PokemonBattle(format, side1, side2);
        for (BattleActor actor : battle.getActors()) {
            if (actor instanceof PlayerBattleActor && byPlayer(actor.getUuid()) != null) {
                return new BattleStartResult(null, "Player " + actor.getUuid() + " is already in a battle");
            }
        }
        BATTLES.put(battle.getBattleId(), battle);
        // The local client's battle is opened by a direct call here, unlike Cobblemon, where the
        // server tells each player's client about a new battle over the network.
        Minecraft client = Minecraft.getInstance();
        for (BattleActor actor : battle.getActors()) {
            if (client != null && actor instanceof PlayerBattleActor && actor.getUuid().equals(client.getLocalPlayerId())) {
                CobblemonClient.INSTANCE.openBattle(battle, actor);
            }
        }
        return new BattleStartResult(battle, null);
    }

    public static void closeBattle(PokemonBattle battle) {
        BATTLES.remove(battle.getBattleId());
    }
}
