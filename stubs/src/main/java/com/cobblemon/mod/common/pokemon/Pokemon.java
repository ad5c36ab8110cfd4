// Stand-in for Cobblemon's Pokemon: identity, level, shiny, aspects, health, and sending it out as an entity.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private final int level;
    private boolean shiny;
    private boolean movesetInitialised;
    private Set<String> aspects;
    private Set<String> forcedAspects = Set.of();
    private int currentHealth;

    Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
        aspects = new TreeSet<>(species.getAspects());
        heal();
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    /** The species' aspects, or the forced ones once updateForm() has applied them. */
    public Set<String> getAspects() {
        return aspects;
    }

    public void setForcedAspects(Set<String> forcedAspects) {
        this.forcedAspects = Set.copyOf(forcedAspects);
    }

    public void updateForm() {
        if (!forcedAspects.isEmpty()) {
            aspects = new TreeSet<>(forcedAspects);
        }
    }

    public void initializeMoveset(boolean preferLatest) {
        // Only sets the flag, ignoring preferLatest, whereas Cobblemon picks moves from the
        // species' learnset.
        movesetInitialised = true;
    }

    public boolean isMovesetInitialised() {
        return movesetInitialised;
    }

    public int getMaxHealth() {
        // Fixed at 10 + 2 × level here (level 5 gives 20), whereas Cobblemon derives it from the
        // HP stat.
        return 10 + 2 * level;
    }

    public void heal() {
        currentHealth = getMaxHealth();
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(int health) {
        currentHealth = Math.max(0, Math.min(health, getMaxHealth()));
    }

    /** Places a new entity for this Pokémon at pos, after the mutation; null if the level refuses it. */
    public PokemonEntity sendOut(ServerLevel level, Vec3 pos, Object illusion, Function1<PokemonEntity, Unit> mutation) {
        PokemonEntity entity = new PokemonEntity(level, this);
        entity.setPos(pos);
        mutation.invoke(entity);
        return level.addFreshEntity(entity) ? entity : null;
    }
}
