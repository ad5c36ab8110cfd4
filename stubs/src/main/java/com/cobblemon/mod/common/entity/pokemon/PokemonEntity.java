// Stand-in for Cobblemon's PokemonEntity: an entity showing a Pokemon; its client copy shows the same Pokemon.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PokemonEntity extends Entity {
    private final Pokemon pokemon;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    @Override
    public Entity createClientCopy(Level clientLevel) {
        PokemonEntity copy = new PokemonEntity(clientLevel, pokemon);
        copy.setUUID(getUUID());
        copy.setPos(position());
        return copy;
    }
}
