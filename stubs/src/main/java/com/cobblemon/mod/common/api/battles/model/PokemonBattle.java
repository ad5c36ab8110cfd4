// Stand-in for Cobblemon's PokemonBattle: two sides, the end handlers, and the forfeit check; no turns are played.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActionResponse;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ForfeitActionResponse;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.client.CobblemonClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final BattleSide side1;
    private final BattleSide side2;
    private final List<Function1<PokemonBattle, Unit>> onEndHandlers = new ArrayList<>();
    private boolean ended;
    private BattleSide winners;

    public PokemonBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        this.format = format;
        this.side1 = side1;
        this.side2 = side2;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public BattleFormat getFormat() {
        return format;
    }

    public BattleSide getSide1() {
        return side1;
    }

    public BattleSide getSide2() {
        return side2;
    }

    public boolean getEnded() {
        return ended;
    }

    /** The winning side, or null while running or when stopped without a winner. */
    public BattleSide getWinners() {
        return winners;
    }

    public List<BattleActor> getActors() {
        List<BattleActor> actors = new ArrayList<>(List.of(side1.actors()));
        actors.addAll(List.of(side2.actors()));
        return actors;
    }

    public List<Function1<PokemonBattle, Unit>> getOnEndHandlers() {
        return onEndHandlers;
    }

    /** An actor's answers arriving from its client; a forfeit among them is checked at once. */
    public void receiveResponses(UUID actorId, List<ActionResponse> responses) {
        for (BattleActor actor : getActors()) {
            if (actor.getUuid().equals(actorId)) {
                actor.responses = List.copyOf(responses);
            }
        }
        if (!ended && responses.stream().anyMatch(r -> r instanceof ForfeitActionResponse)) {
            checkForfeit();
        }
    }

    public boolean checkForfeit() {
        for (BattleActor actor : getActors()) {
            if (actor instanceof PlayerBattleActor && actor.responses.stream().anyMatch(r -> r instanceof ForfeitActionResponse)) {
                writeShowdownAction(">forfeit " + actor.getUuid());
                return true;
            }
        }
        return false;
    }

    /** Takes engine lines; ">forfeit <actor uuid>" ends the battle as lost for that actor's side. */
    public void writeShowdownAction(String... lines) {
        for (String line : lines) {
            if (line.startsWith(">forfeit ")) {
                UUID loser = UUID.fromString(line.substring(9));
                end(List.of(side1.actors()).stream().anyMatch(a -> a.getUuid().equals(loser)) ? side2 : side1);
            }
        }
    }

    public void stop() {
        end(null);
    }

    /** Ends the battle once: unregisters it, runs the end handlers, closes the client battle. */
    public void end(BattleSide winners) {
        if (ended) {
            return;
        }
        ended = true;
        this.winners = winners;
        BattleRegistry.closeBattle(this);
        for (Function1<PokemonBattle, Unit> handler : List.copyOf(onEndHandlers)) {
            handler.invoke(this);
        }
        CobblemonClient.INSTANCE.closeBattle(battleId);
    }
}
