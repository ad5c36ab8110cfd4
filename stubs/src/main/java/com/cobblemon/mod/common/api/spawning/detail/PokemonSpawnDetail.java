// Stand-in for Cobblemon's PokemonSpawnDetail: a spawn detail for one species (by name).
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePositionType;

public class PokemonSpawnDetail extends SpawnDetail {
    private final Properties pokemon;

    public PokemonSpawnDetail(String species, SpawnBucket bucket, float weight, SpawnablePositionType type) {
        super(bucket, weight, type);
        pokemon = new Properties(species);
    }

    public Properties getPokemon() {
        return pokemon;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && pokemon.species != null;
    }

    public record Properties(String species) {
        public String getSpecies() {
            return species;
        }
    }
}
