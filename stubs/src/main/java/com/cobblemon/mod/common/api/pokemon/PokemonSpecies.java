// Stand-in for Cobblemon's species registry, filled by the host.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> SPECIES = new LinkedHashMap<>();

    public static Species getByName(String name) {
        return name == null ? null : SPECIES.get(name.toLowerCase(Locale.ROOT));
    }

    public static Collection<Species> getSpecies() {
        return Collections.unmodifiableCollection(SPECIES.values());
    }

    public static void register(Species species) {
        SPECIES.put(species.getName().toLowerCase(Locale.ROOT), species);
    }
}
