// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /**
     * An empty stack gives its item or null here, unlike Minecraft, which gives Items.AIR.
     */
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void shrink(int amount) {
        if (this != EMPTY) {
            count -= amount;
        }
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
