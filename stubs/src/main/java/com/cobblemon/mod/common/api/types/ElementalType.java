// Stand-in for Cobblemon's ElementalType: a Pokémon type by name.
package com.cobblemon.mod.common.api.types;

public record ElementalType(String name) {
    public String getName() {
        return name;
    }
}
