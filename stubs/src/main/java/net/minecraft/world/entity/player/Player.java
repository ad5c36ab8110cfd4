// Stand-in for Minecraft's Player: a named living entity with abilities and client messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public abstract boolean isSpectator();

    /** Shows a message in chat, or above the hotbar when actionBar is true. */
    public abstract void displayClientMessage(Component message, boolean actionBar);
}
