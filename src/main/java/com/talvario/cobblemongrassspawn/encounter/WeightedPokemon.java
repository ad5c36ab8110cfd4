/*
 * An immutable draw candidate; withWeight copies it with a new weight and the same species and
 * source, so weights can be rescaled without mutation.
 */
package com.talvario.cobblemongrassspawn.encounter;

import com.cobblemon.mod.common.pokemon.Species;

/**
 * One candidate of a draw: the species, its weight and where it came from (a bucket name or a
 * type-lure bonus).
 */
public record WeightedPokemon(Species species, double weight, String source) {

    public WeightedPokemon withWeight(double weight) {
        return new WeightedPokemon(species, weight, source);
    }
}
