// Stand-in for Minecraft's Level: a map of blocks (AIR elsewhere) and the entities in it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class Level {
    public final boolean isClientSide;
    public final RandomSource random;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide, RandomSource random) {
        this.isClientSide = isClientSide;
        this.random = random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        // Always stores the state and returns true here, unlike Minecraft, which returns false
        // outside the build height or when the state is unchanged.
        blocks.put(pos, state);
        return true;
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    public MinecraftServer getServer() {
        return null;
    }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** A snapshot of the entities in this level. */
    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.level() != this || entity.isRemoved() || getEntity(entity.getUUID()) != null) {
            return false;
        }
        return entities.add(entity);
    }

    /** Called by Entity.discard() to take the entity out of this level. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
