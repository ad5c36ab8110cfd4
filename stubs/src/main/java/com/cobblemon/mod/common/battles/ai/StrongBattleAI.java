// Stand-in for Cobblemon's StrongBattleAI: only its skill level.
package com.cobblemon.mod.common.battles.ai;

public record StrongBattleAI(int skill) {
}
