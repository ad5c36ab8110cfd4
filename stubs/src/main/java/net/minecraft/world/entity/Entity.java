// Stand-in for Minecraft's Entity: uuid, position, rotation, removal and glow in one level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public class Entity {
    private final Level level;
    private final RandomSource random;
    private UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed, glowing;

    public Entity(Level level) {
        this.level = level;
        this.random = RandomSource.create(level.random.nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
    }

    /** The client's view of this entity: a plain Entity with the same uuid and position. */
    public Entity createClientCopy(Level clientLevel) {
        Entity copy = new Entity(clientLevel);
        copy.setUUID(uuid);
        copy.setPos(x, y, z);
        copy.setYRot(yRot);
        return copy;
    }

    /**
     * Empty here, unlike Minecraft, where it runs baseTick().
     */
    public void tick() {
    }

    public Level level() { return level; }

    public MinecraftServer getServer() { return level.getServer(); }

    public RandomSource getRandom() { return random; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /**
     * Gives the class name here, unlike Minecraft, which gives the custom name or the entity
     * type's name.
     */
    public Component getName() { return Component.literal(getClass().getSimpleName()); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z) { setPos(x, y, z); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }

    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    /**
     * Tests the block below here, unlike Minecraft, which reads a flag set by movement collision.
     */
    public boolean onGround() { return level.getBlockState(blockPosition().below()).isSolid(); }

    /**
     * Tests only the block at the feet here, unlike Minecraft, which uses a flag set from fluid
     * contact.
     */
    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }

    public boolean isRemoved() { return removed; }

    public boolean isAlive() { return !removed; }

    /** Marks the entity removed and takes it out of its level. */
    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }

    public boolean isCurrentlyGlowing() { return glowing; }

    public int getTeamColor() { return 0xFFFFFF; }
}
