/*
 * Picks one Pokemon species for an encounter by asking Cobblemon's spawner which spawn details are
 * possible in a cube around the player, weighting each by its spawn probability, a configured
 * bucket multiplier and the player's active lure. Raw weights are rescaled so the largest becomes
 * 100; under a typed lure, up to eight extra species of that type missing from the local list,
 * plus at most one restricted species, are then appended before a cumulative-weight roll. A
 * species-to-first-bucket map of the world spawn pool is kept in a static field and rebuilt lazily
 * whenever it is empty. Any exception ends in an empty result.
 */
package com.talvario.cobblemongrassspawn.encounter;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import com.talvario.cobblemongrassspawn.config.DefaultConfig;
import com.talvario.cobblemongrassspawn.effect.LureEffectHelper;
import com.talvario.cobblemongrassspawn.item.custom.LureType;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.BestSpawner;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.SpawningZone;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnPool;
import com.cobblemon.mod.common.api.spawning.position.AreaSpawnablePosition;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

public final class PokemonWeightSelector {
    
    /**
     * Maximum number of off-list species of the lure's type added to a single selection.
     */
    private static final int TYPE_LURE_BONUS_CANDIDATE_COUNT = 8;
    /**
     * Exclusive upper bound of the random weight given to each such bonus species, on the
     * normalized 0 to 100 scale.
     */
    private static final double TYPE_LURE_BONUS_MAX_WEIGHT = 50.0D;
    /**
     * Fixed weight for the restricted bonus species; against a list totalling 500 its chance is
     * 0.001 / 500, about 0.0002 percent.
     */
    private static final double RESTRICTED_TYPE_LURE_BONUS_WEIGHT = 0.001D;
    /**
     * Used instead of the configured type multiplier when a restricted species of the lure's type
     * is actually in the local spawn list.
     */
    private static final double RESTRICTED_REAL_SPAWN_TYPE_LURE_MULTIPLIER = 1.15D;
    /**
     * Compared against species labels ignoring case.
     */
    private static final Set<String> RESTRICTED_LABELS = Set.of("legendary", "mythical", "ultra_beast", "ultra-beast");
    /**
     * Shared across calls and replaced wholesale by an unmodifiable map; an empty map means it is
     * not built.
     */
    private static Map<Species, String> spawnPoolBucketCache = Collections.emptyMap();

    private PokemonWeightSelector() {
    }

    public static void rebuildSpawnPoolBucketCache() {
        spawnPoolBucketCache = Collections.unmodifiableMap(buildSpawnPoolBucketMap());
        CobblemonGrassSpawn.LOGGER.debug(
                "Cached {} Cobblemon spawn pool species buckets",
                spawnPoolBucketCache.size()
        );
    }

    /**
     * Resets to empty so the next typed-lure selection rebuilds it from the current spawn pool.
     */
    public static void clearSpawnPoolBucketCache() {
        spawnPoolBucketCache = Collections.emptyMap();
    }

    public static Optional<WeightedPokemon> select(ServerPlayer player) {
        try {
            PlayerSpawner spawner = PlayerExtensionsKt.getSpawner(player);
            // Read once and used both for bucket multipliers and for the type bonus candidates.
            LureType activeLureType = LureEffectHelper.getActiveLureType(player);
            List<WeightedPokemon> weightedPokemons = buildWeightedPokemons(player, spawner, activeLureType);
            // Normalization runs before the bonus species are appended, so their weights sit on
            // the 0 to 100 scale, not on raw spawn chances.
            List<WeightedPokemon> normalizedWeightedPokemons
                    = normalizePokemonWeights(weightedPokemons);
            addGeneralTypeLureCandidates(
                    normalizedWeightedPokemons,
                    activeLureType,
                    player.serverLevel().random
            );

            // Checked after the bonus step, so a typed lure can still give a result when nothing
            // spawns locally.
            if (normalizedWeightedPokemons.isEmpty()) {
                CobblemonGrassSpawn.LOGGER.warn(
                        "No se encontraron Pokemon validos para spawnear en la posicion del jugador {}",
                        player.getName().getString()
                );
                return Optional.empty();
            }

            logWeightExtremes(normalizedWeightedPokemons);

            WeightedPokemon selected
                    = selectWeightedRandom(
                    normalizedWeightedPokemons,
                    player.serverLevel().random
            );

            if (selected == null) {
                CobblemonGrassSpawn.LOGGER.error("Error en la seleccion ponderada");
                return Optional.empty();
            }

            CobblemonGrassSpawn.LOGGER.debug(
                    "Pokemon seleccionado: {} [FinalWeight: {}]",
                    selected.species(),
                    String.format("%.4f", selected.weight())
            );

            return Optional.of(selected);

        } catch (Exception e) {
            CobblemonGrassSpawn.LOGGER.error("Error al seleccionar Pokemon aleatorio", e);
            return Optional.empty();
        }
    }

    /**
     * Each valid PokemonSpawnDetail from each configured bucket becomes its own entry, so a
     * species reachable through several details or buckets appears several times and gains weight
     * that way.
     */
    private static List<WeightedPokemon> buildWeightedPokemons(ServerPlayer player, PlayerSpawner spawner, LureType activeLureType) {
        List<WeightedPokemon> weightedPokemons = new ArrayList<>();
        boolean hasLure = activeLureType != null;
        // The zone must exist before positions can be resolved, and the same positions feed every
        // bucket's probability query.
        SpawningZone zone = createSpawningZone(player, spawner);
        List<AreaSpawnablePosition> spawnablePositions
                = Cobblemon.INSTANCE.getAreaSpawnablePositionResolver().resolve(
                spawner,
                SpawnablePositionCalculator.Companion.getPrioritizedAreaCalculators(),
                zone
        );

        for (SpawnBucket bucket : BestSpawner.INSTANCE.getConfig().getBuckets()) {
            String bucketName = bucket.getName();
            double bucketMultiplier = getBucketMultiplier(bucketName, hasLure);
            Map<SpawnDetail, Float> spawnProbabilities
                    = spawner.getSelector().getProbabilities(
                    spawner,
                    bucket,
                    spawnablePositions
            );

            spawnProbabilities.forEach((detail, spawnChance) -> {
                if (detail instanceof PokemonSpawnDetail pokeDetail && detail.isValid()) {
                    addSpawnCandidate(
                            weightedPokemons,
                            pokeDetail,
                            bucketName,
                            spawnChance,
                            bucketMultiplier,
                            activeLureType
                    );
                }
            });
        }

        return weightedPokemons;
    }

    /**
     * With radius 8 the base corner is the player's block minus 8 on each axis and each side spans
     * 17 blocks; a player at x = 100 covers x 92 to 108, centred on the player.
     */
    private static SpawningZone createSpawningZone(ServerPlayer player, PlayerSpawner spawner) {
        SpawnCause cause = new SpawnCause(spawner, player);
        int horizontalRadius = 8;
        int verticalRadius = 8;
        BlockPos basePos = player.blockPosition().offset(
                -horizontalRadius,
                -verticalRadius,
                -horizontalRadius
        );
        SpawningZoneInput spawningZoneInput = new SpawningZoneInput(
                cause,
                player.serverLevel(),
                basePos.getX(),
                basePos.getY(),
                basePos.getZ(),
                horizontalRadius * 2 + 1,
                verticalRadius * 2 + 1,
                horizontalRadius * 2 + 1
        );

        return Cobblemon.INSTANCE.getSpawningZoneGenerator().generate(spawner, spawningZoneInput);
    }

    /**
     * Any active lure, typed or not, scales only the three named buckets; for example a configured
     * uncommon weight of 0.5 becomes 0.8. Buckets missing from the config default to 1.0.
     */
    private static double getBucketMultiplier(String bucketName, boolean hasLure) {
        double bucketMultiplier = DefaultConfig.getBucketWeights().getOrDefault(bucketName, 1.0);

        if (!hasLure) {
            return bucketMultiplier;
        }

        if ("uncommon".equals(bucketName)) {
            return bucketMultiplier * 1.6;
        }
        if ("rare".equals(bucketName)) {
            return bucketMultiplier * 1.4;
        }
        if ("ultra-rare".equals(bucketName)) {
            return bucketMultiplier * 1.2;
        }

        return bucketMultiplier;
    }

    /**
     * Weight is bucket multiplier times type multiplier times spawn chance; for example 1.6 × 1.0
     * × 0.05 gives 0.08. Species whose name does not resolve are skipped.
     */
    private static void addSpawnCandidate(
            List<WeightedPokemon> weightedPokemons,
            PokemonSpawnDetail pokeDetail,
            String bucketName,
            double spawnChance,
            double bucketMultiplier,
            LureType activeLureType
    ) {
        String speciesName = pokeDetail.getPokemon().getSpecies();
        Species pokemonSpecies = PokemonSpecies.getByName(speciesName);

        if (pokemonSpecies == null) {
            return;
        }

        double typeLureMultiplier = getTypeLureMultiplier(pokemonSpecies, activeLureType);
        double finalWeight = bucketMultiplier * typeLureMultiplier * spawnChance;

        CobblemonGrassSpawn.LOGGER.debug(
                "{} bucketMultiplier: {} typeLureMultiplier: {} spawnChance: {}",
                speciesName,
                String.format("%.4f", bucketMultiplier),
                String.format("%.4f", typeLureMultiplier),
                String.format("%.4f", spawnChance)
        );

        weightedPokemons.add(new WeightedPokemon(pokemonSpecies, finalWeight, bucketName));
    }

    /**
     * Collects species of the lure's type that the local list lacks, keeping restricted ones
     * apart; regular ones qualify only if the cached world pool maps them to a bucket, which
     * becomes their source label. Their zero weight is a placeholder replaced when they are added.
     */
    private static void addGeneralTypeLureCandidates(
            List<WeightedPokemon> weightedPokemons,
            LureType activeLureType,
            RandomSource random
    ) {
        if (activeLureType == null || !activeLureType.hasPokemonType()) {
            return;
        }

        Set<Species> existingSpecies = new HashSet<>();
        for (WeightedPokemon weightedPokemon : weightedPokemons) {
            existingSpecies.add(weightedPokemon.species());
        }

        Map<Species, String> spawnPoolBuckets = getSpawnPoolBucketCache();

        List<WeightedPokemon> regularCandidates = new ArrayList<>();
        List<Species> restrictedCandidates = new ArrayList<>();

        for (Species pokemonSpecies : PokemonSpecies.getSpecies()) {
            if (existingSpecies.contains(pokemonSpecies)
                    || !hasPokemonType(pokemonSpecies, activeLureType)) {
                continue;
            }

            if (isRestrictedSpecies(pokemonSpecies)) {
                restrictedCandidates.add(pokemonSpecies);
                continue;
            }

            // Species absent from the world spawn pool get no bucket here and are never offered as
            // regular bonus candidates.
            String firstBucket = spawnPoolBuckets.get(pokemonSpecies);
            if (firstBucket != null) {
                regularCandidates.add(new WeightedPokemon(pokemonSpecies, 0.0D, firstBucket));
            }
        }

        addRandomRegularTypeLureCandidates(weightedPokemons, regularCandidates, random);
        addRandomRestrictedTypeLureCandidate(weightedPokemons, restrictedCandidates, random);
    }

    /**
     * If the pool yields no species the map stays empty, and a rebuild is attempted on every call.
     */
    private static Map<Species, String> getSpawnPoolBucketCache() {
        if (spawnPoolBucketCache.isEmpty()) {
            rebuildSpawnPoolBucketCache();
        }
        return spawnPoolBucketCache;
    }

    /**
     * Buckets are walked in config order and putIfAbsent keeps the first hit, so a species listed
     * under both common and uncommon, with common configured first, maps to common. Details
     * without a bucket are ignored; a null pool gives an empty map.
     */
    private static Map<Species, String> buildSpawnPoolBucketMap() {
        Map<Species, String> speciesBuckets = new HashMap<>();
        SpawnPool spawnPool = CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL();
        if (spawnPool == null) {
            return speciesBuckets;
        }

        List<SpawnDetail> spawnDetails = spawnPool.getDetails();

        for (SpawnBucket bucket : BestSpawner.INSTANCE.getConfig().getBuckets()) {
            String bucketName = bucket.getName();
            for (SpawnDetail detail : spawnDetails) {
                if (detail instanceof PokemonSpawnDetail pokeDetail
                        && detail.isValid()
                        && detail.getBucket() != null
                        && bucketName.equals(detail.getBucket().getName())) {
                    Species pokemonSpecies = PokemonSpecies.getByName(pokeDetail.getPokemon().getSpecies());
                    if (pokemonSpecies != null) {
                        speciesBuckets.putIfAbsent(pokemonSpecies, bucketName);
                    }
                }
            }
        }

        return speciesBuckets;
    }

    private static void addRandomRegularTypeLureCandidates(
            List<WeightedPokemon> weightedPokemons,
            List<WeightedPokemon> candidates,
            RandomSource random) {
        // Shuffles the caller's list in place with a java.util.Random seeded from the level's
        // random source, then keeps the first min(8, size) entries.
        Collections.shuffle(candidates, new Random(random.nextLong()));
        int candidatesToAdd = Math.min(TYPE_LURE_BONUS_CANDIDATE_COUNT, candidates.size());

        for (int i = 0; i < candidatesToAdd; i++) {
            WeightedPokemon candidate = candidates.get(i);
            // Each kept species gets an independent uniform weight in [0, 50).
            double finalWeight = random.nextDouble() * TYPE_LURE_BONUS_MAX_WEIGHT;
            weightedPokemons.add(new WeightedPokemon(
                    candidate.species(),
                    finalWeight,
                    candidate.source()
            ));
        }
    }

    /**
     * Adds one uniformly chosen restricted species at the fixed tiny weight, tagged with its own
     * source label.
     */
    private static void addRandomRestrictedTypeLureCandidate(
            List<WeightedPokemon> weightedPokemons,
            List<Species> candidates,
            RandomSource random
    ) {
        if (candidates.isEmpty()) {
            return;
        }

        Species pokemonSpecies = candidates.get(random.nextInt(candidates.size()));
        weightedPokemons.add(new WeightedPokemon(
                pokemonSpecies,
                RESTRICTED_TYPE_LURE_BONUS_WEIGHT,
                "type-lure-restricted-bonus"
        ));
    }

    /**
     * Returns 1.0 with no typed lure or when the species lacks the lure's type, the fixed
     * restricted multiplier for restricted species, and otherwise the configured type lure
     * multiplier.
     */
    private static double getTypeLureMultiplier(Species pokemonSpecies, LureType lureType) {
        if (lureType == null || !lureType.hasPokemonType()) {
            return 1.0D;
        }

        if (!hasPokemonType(pokemonSpecies, lureType)) {
            return 1.0D;
        }

        if (isRestrictedSpecies(pokemonSpecies)) {
            return RESTRICTED_REAL_SPAWN_TYPE_LURE_MULTIPLIER;
        }

        return DefaultConfig.getTypeLureWeightMultiplier();
    }

    /**
     * Restricted when any of the species' labels equals any restricted label, ignoring case.
     */
    private static boolean isRestrictedSpecies(Species pokemonSpecies) {
        for (String label : pokemonSpecies.getLabels()) {
            for (String restrictedLabel : RESTRICTED_LABELS) {
                if (label.equalsIgnoreCase(restrictedLabel)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A dual-typed species matches if either of its types has the lure's type name, ignoring case.
     */
    private static boolean hasPokemonType(Species pokemonSpecies, LureType lureType) {
        for (ElementalType pokemonType : pokemonSpecies.getTypes()) {
            if (pokemonType.getName().equalsIgnoreCase(lureType.getPokemonTypeName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales each weight by 100 / max with negatives clamped to 0; raw weights 0.08, 0.02 and 0.04
     * become 100, 25 and 50. If the largest weight is not positive, the same list instance is
     * returned unchanged.
     */
    private static List<WeightedPokemon> normalizePokemonWeights(List<WeightedPokemon> pokemons) {
        double maxWeight = 0.0;
        for (WeightedPokemon pokemon : pokemons) {
            maxWeight = Math.max(maxWeight, pokemon.weight());
        }

        if (maxWeight <= 0.0) {
            return pokemons;
        }

        List<WeightedPokemon> normalizedPokemons = new ArrayList<>(pokemons.size());
        for (WeightedPokemon pokemon : pokemons) {
            // The cap at 100 only guards rounding, since no weight can exceed the maximum.
            double normalizedWeight = Math.min(100.0, (Math.max(0.0, pokemon.weight()) / maxWeight) * 100.0);
            normalizedPokemons.add(pokemon.withWeight(normalizedWeight));
        }

        return normalizedPokemons;
    }

    /**
     * Roulette selection: draws a value in [0, total) and returns the first entry whose running
     * sum exceeds it. With weights 100, 25 and 50 the total is 175 and a draw of 110 passes 100,
     * then stops at 125 on the second entry. Zero-weight entries are never picked while the total
     * is positive.
     */
    private static WeightedPokemon selectWeightedRandom(List<WeightedPokemon> pokemons, RandomSource random) {
        if (pokemons.isEmpty()) {
            return null;
        }

        double totalWeight = 0.0;
        for (WeightedPokemon pokemon : pokemons) {
            totalWeight += pokemon.weight();
        }

        // When no entry has positive weight, each is equally likely.
        if (totalWeight <= 0.0) {
            CobblemonGrassSpawn.LOGGER.debug("Peso total es 0, usando seleccion uniforme");
            return pokemons.get(random.nextInt(pokemons.size()));
        }

        double randomValue = random.nextDouble() * totalWeight;

        double accumulator = 0.0;
        for (WeightedPokemon pokemon : pokemons) {
            accumulator += pokemon.weight();
            if (randomValue < accumulator) {
                return pokemon;
            }
        }

        // Reached only if rounding leaves the draw at or above the final running sum.
        return pokemons.get(pokemons.size() - 1);
    }

    /**
     * Skips all sorting unless debug logging is on, then logs up to ten of the heaviest and up to
     * ten of the lightest entries from sorted copies, leaving the caller's list order intact.
     */
    private static void logWeightExtremes(List<WeightedPokemon> pokemons) {
        if (!CobblemonGrassSpawn.LOGGER.isDebugEnabled()) {
            return;
        }

        List<WeightedPokemon> sortedPokemons = new ArrayList<>(pokemons);
        sortedPokemons.sort(Comparator.comparingDouble(WeightedPokemon::weight).reversed());
        logWeightedPokemons("=== Top 10 Pokemon por peso normalizado ===", sortedPokemons);

        List<WeightedPokemon> bottomPokemons = new ArrayList<>(pokemons);
        bottomPokemons.sort(Comparator.comparingDouble(WeightedPokemon::weight));
        logWeightedPokemons("=== Ultimos 10 Pokemon por peso normalizado ===", bottomPokemons);
    }

    private static void logWeightedPokemons(String title, List<WeightedPokemon> pokemons) {
        CobblemonGrassSpawn.LOGGER.debug(title);
        for (int i = 0; i < Math.min(10, pokemons.size()); i++) {
            WeightedPokemon pokemon = pokemons.get(i);
            CobblemonGrassSpawn.LOGGER.debug(
                    "  {}. {} [{}]: {}",
                    i + 1,
                    pokemon.species(),
                    pokemon.source(),
                    String.format("%.4f", pokemon.weight())
            );
        }
    }
}
