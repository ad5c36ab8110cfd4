// Stand-in for Minecraft's ClientLevel: the client's level, holding the client copies of entities.
package net.minecraft.client.multiplayer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(RandomSource random) {
        super(true, random);
    }
}
