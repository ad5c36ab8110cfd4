/*
 * Tests lure and repel items. Using one consumes it unless the player is in creative, sets or
 * extends its effect, cancels the opposite kind, and reports the change on the action bar. The
 * host config shortens some durations so that every total is distinct.
 */
package com.talvario.cobblemongrassspawn;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ItemsTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own host; super repel is
     * 2400 ticks (2:00) and max repel and max lure are 1200 ticks (1:00).
     */
    final ModHost h = new ModHost("encounterChance: 1.0", "normalRepelDuration: 6000", "superRepelDuration: 2400",
            "maxRepelDuration: 1200", "normalLureDuration: 6000", "maxLureDuration: 1200", "typeLureDuration: 2400");

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(CobblemonGrassSpawn.MOD_ID, path);
    }

    /** Uses one of two items in hand; returns the action bar. */
    String use(String item, int left) {
        h.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(id(item)), 2));
        h.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(left, h.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        return h.player.getActionBar().getString();
    }

    int ticks(String effect) {
        MobEffectInstance e = h.player.getEffect(BuiltInRegistries.MOB_EFFECT.getHolder(id(effect)).orElseThrow());
        return e == null ? 0 : e.getDuration();
    }

    @Test
    void repels() {
        use("normal_lure", 1);
        // The repel cancels the lure used just before, and its 6000 ticks show as 5:00.
        assertEquals("Repel activated: Normal Repel for 5:00", use("normal_repel", 1));
        assertEquals(6000, ticks("repel"));
        assertEquals(0, ticks("lure"));
        // Max repel adds its 1200 ticks to the running 6000: 1:00 more, 6:00 in total.
        assertEquals("Repel extended by 1:00 (6:00 in total)", use("max_repel", 1));
        h.player.getAbilities().instabuild = true;
        // In creative (instabuild) the stack is not consumed, and 7200 + 2400 = 9600 ticks.
        assertEquals("Repel extended by 2:00 (8:00 in total)", use("super_repel", 2));
        assertEquals(9600, ticks("repel"));
        int n = 0;
        while (h.wildPokemon() == null && n++ < 9700) h.step(2, 64, 0);
        assertEquals(9600, n);
        assertEquals(0, ticks("repel"));
    }

    @Test
    void lures() {
        use("normal_repel", 1);
        // The lure cancels the repel.
        assertEquals("Lure activated: Normal Lure for 5:00", use("normal_lure", 1));
        assertEquals(0, ticks("repel"));
        assertEquals(6000, ticks("lure"));
        // 6000 + 1200 = 7200 ticks.
        assertEquals("Lure extended by 1:00 (6:00 in total)", use("max_lure", 1));
        assertEquals(7200, ticks("lure"));
        // A type lure replaces the normal lure instead of extending it.
        assertEquals("Lure activated: Fire Type Lure for 2:00", use("fire_type_lure", 1));
        assertEquals(0, ticks("lure"));
        // The same type lure extends: 2400 + 2400 = 4800 ticks, 4:00.
        assertEquals("Lure extended by 2:00 (4:00 in total)", use("fire_type_lure", 1));
        assertEquals(4800, ticks("fire_type_lure"));
        h.player.getAbilities().instabuild = true;
        // A different type lure replaces the fire one, and the normal lure in turn clears the
        // water lure.
        assertEquals("Lure activated: Water Type Lure for 2:00", use("water_type_lure", 2));
        assertEquals(0, ticks("fire_type_lure"));
        assertEquals(2400, ticks("water_type_lure"));
        assertEquals("Lure activated: Normal Lure for 5:00", use("normal_lure", 2));
        assertEquals(0, ticks("water_type_lure"));
        // Running 6000 ticks lets the normal lure run out.
        for (int i = 0; i < 6000; i++) h.server.tick();
        assertEquals(0, ticks("lure"));
    }
}
