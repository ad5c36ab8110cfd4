// Stand-in for Cobblemon's Species: name, types, labels and aspects, set by the host.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Species {
    private final String name;
    private final List<ElementalType> types;
    private final Set<String> labels;
    private final Set<String> aspects;

    public Species(String name, List<ElementalType> types, Set<String> labels, Set<String> aspects) {
        this.name = name;
        this.types = List.copyOf(types);
        this.labels = new TreeSet<>(labels);
        this.aspects = new TreeSet<>(aspects);
    }

    public String getName() {
        return name;
    }

    public Iterable<ElementalType> getTypes() {
        return types;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public MutableComponent getTranslatedName() {
        return Component.translatableWithFallback("cobblemon.species." + name + ".name",
                Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }

    public Pokemon create(int level) {
        return new Pokemon(this, level);
    }

    @Override
    public String toString() {
        return name;
    }
}
