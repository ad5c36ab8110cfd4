/*
 * Tests PokemonWeightSelector through its private helpers, called by reflection, and its public
 * select. It covers bucket multipliers with and without a lure, weight normalisation, the weighted
 * draw, type-lure bonus candidates and how a type lure shifts the pick. Static setup registers
 * thirteen fire species, pools f0 to f9 under the first spawn bucket and rebuilds the selector's
 * bucket cache.
 */
package com.talvario.cobblemongrassspawn;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.BestSpawner;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePositionType;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Species;
import com.talvario.cobblemongrassspawn.effect.LureEffectHelper;
import com.talvario.cobblemongrassspawn.encounter.PokemonWeightSelector;
import com.talvario.cobblemongrassspawn.encounter.WeightedPokemon;
import com.talvario.cobblemongrassspawn.item.custom.LureType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;

class SelectionTest {
    /**
     * A huge type-lure multiplier makes a lured species win every draw; ultra-rare is left unset
     * in the bucket weights.
     */
    static final ModHost H = new ModHost("typeLureWeightMultiplier: 1000000000",
            "bucketWeights: {common: 2.0, uncommon: 0.5, rare: 3.0}");
    static final Species F0 = fire("f0"), LEG = fire("leg", "legendary");

    static {
        // 9 more pooled fire species, one unpooled, one restricted by a mixed-case label
        for (int i = 1; i < 10; i++) {
            fire("f" + i);
        }
        fire("fz");
        fire("ub", "Ultra_Beast");
        for (int i = 0; i < 10; i++) {
            CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().add(new PokemonSpawnDetail("f" + i,
                    BestSpawner.INSTANCE.getConfig().getBuckets().get(0), 1f, SpawnablePositionType.LAND));
        }
        // Rebuilt after the pool edits so that the cache reflects them.
        PokemonWeightSelector.rebuildSpawnPoolBucketCache();
    }

    static Species fire(String name, String... labels) {
        Species s = new Species(name, List.of(new ElementalType("fire")), Set.of(labels), Set.of());
        PokemonSpecies.register(s);
        return s;
    }

    /**
     * Calls the first declared method with that name, so overloads are not told apart; the null
     * receiver requires a static method.
     */
    static Object call(String name, Object... args) throws Exception {
        for (Method m : PokemonWeightSelector.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Every nextDouble gives d and every nextInt gives i, which makes each draw predictable.
     */
    static RandomSource fixed(double d, int i) {
        return new RandomSource() {
            public int nextInt(int bound) { return i; }
            public long nextLong() { return 0; }
            public double nextDouble() { return d; }
            public float nextFloat() { return 0; }
            public boolean nextBoolean() { return false; }
        };
    }

    static WeightedPokemon wp(String source, double weight) {
        return new WeightedPokemon(null, weight, source);
    }

    @SuppressWarnings("unchecked")
    @Test
    void multipliersNormalisationAndDraw() throws Exception {
        String[] buckets = {"common", "uncommon", "rare", "ultra-rare", "other"};
        // Lured, uncommon goes 0.5 to 0.8, rare 3 to 4.2 and ultra-rare 1 to 1.2, while common and
        // unknown sources stay the same, and unset buckets give 1.
        double[] plain = {2, 0.5, 3, 1, 1}, lured = {2, 0.8, 4.2, 1.2, 1};
        for (int i = 0; i < buckets.length; i++) {
            assertEquals(plain[i], (double) call("getBucketMultiplier", buckets[i], false), 1e-9, buckets[i]);
            assertEquals(lured[i], (double) call("getBucketMultiplier", buckets[i], true), 1e-9, buckets[i]);
        }
        // Scaled so that the largest weight becomes 100: 0.4 gives 100, 0.1 gives 25, and a
        // negative weight gives 0.
        List<WeightedPokemon> n = (List<WeightedPokemon>) call("normalizePokemonWeights",
                List.of(wp("a", 0.4), wp("b", 0.1), wp("c", -1)));
        assertEquals(List.of(100.0, 25.0, 0.0), n.stream().map(WeightedPokemon::weight).toList());
        List<WeightedPokemon> zero = List.of(wp("a", 0), wp("b", 0), wp("c", 0));
        // All-zero weights come back as the very same list.
        assertSame(zero, call("normalizePokemonWeights", zero));
        List<WeightedPokemon> l = List.of(wp("b", 0), wp("a", 100), wp("c", 25));
        // The order is b(0), a(100), c(25), a total of 125. A roll of d times 125 gives 0 and
        // 98.75, which fall in a's 0 to 100, and 101.25, which falls in c's 100 to 125.
        assertEquals("a", ((WeightedPokemon) call("selectWeightedRandom", l, fixed(0, 0))).source());
        assertEquals("a", ((WeightedPokemon) call("selectWeightedRandom", l, fixed(0.79, 0))).source());
        assertEquals("c", ((WeightedPokemon) call("selectWeightedRandom", l, fixed(0.81, 0))).source());
        // With all weights zero the pick falls back to index nextInt, here 1, which is b.
        assertEquals("b", ((WeightedPokemon) call("selectWeightedRandom", zero, fixed(0.5, 1))).source());
        // An empty list gives null.
        assertNull(call("selectWeightedRandom", List.of(), fixed(0.5, 0)));
    }

    @Test
    void typeLureBonusCandidates() throws Exception {
        // For each of twenty seeds the call must add eight distinct species from f1 to f9, then ub
        // as a restricted bonus with weight 0.001.
        for (long seed = 0; seed < 20; seed++) {
            List<WeightedPokemon> l = new ArrayList<>(List.of(new WeightedPokemon(F0, 100, "common"),
                    new WeightedPokemon(LEG, 50, "rare")));
            call("addGeneralTypeLureCandidates", l, LureType.TYPE_FIRE, RandomSource.create(seed));
            assertEquals(11, l.size());
            Set<String> added = new HashSet<>();
            for (WeightedPokemon p : l.subList(2, 10)) {
                assertTrue(p.species().getName().matches("f[1-9]"), p.species().getName());
                // Each bonus weighs at least 0 and less than 50 and takes the common source.
                assertTrue(p.weight() >= 0 && p.weight() < 50 && p.source().equals("common"));
                added.add(p.species().getName());
            }
            assertEquals(8, added.size());
            // ub is unpooled but carries a mixed-case Ultra_Beast label, and it comes last as the
            // restricted bonus.
            assertEquals(new WeightedPokemon(PokemonSpecies.getByName("ub"), 0.001, "type-lure-restricted-bonus"), l.get(10));
        }
        List<WeightedPokemon> l = new ArrayList<>();
        // SUPER and null add nothing.
        call("addGeneralTypeLureCandidates", l, LureType.SUPER, RandomSource.create(1));
        call("addGeneralTypeLureCandidates", l, null, RandomSource.create(1));
        assertTrue(l.isEmpty());
    }

    @Test
    void typeLureSpeciesWeighMore() {
        // A 100-tick dragon type lure, and with the huge multiplier dratini must be drawn all ten
        // times.
        H.player.addEffect(new MobEffectInstance(LureEffectHelper.getEffectReference(LureType.TYPE_DRAGON), 100, 0, false, false, true));
        for (int i = 0; i < 10; i++) {
            assertEquals("dratini", PokemonWeightSelector.select(H.player).orElseThrow().species().getName());
        }
    }
}
