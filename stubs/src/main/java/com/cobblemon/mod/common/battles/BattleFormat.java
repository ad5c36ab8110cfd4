// Stand-in for Cobblemon's BattleFormat: how many Pokémon each side has active.
package com.cobblemon.mod.common.battles;

public record BattleFormat(int activesPerSide) {
    public static final Companion Companion = new Companion();
    private static final BattleFormat GEN_9_SINGLES = new BattleFormat(1);

    public static final class Companion {
        public BattleFormat getGEN_9_SINGLES() {
            return GEN_9_SINGLES;
        }
    }
}
