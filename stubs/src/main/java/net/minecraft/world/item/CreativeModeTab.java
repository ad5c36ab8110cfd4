// Stand-in for Minecraft's CreativeModeTab: a titled tab with an icon and the items it lists.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.title;
        this.icon = builder.icon;
        this.generator = builder.generator;
    }

    /**
     * Row and column are ignored here, unlike Minecraft, which uses them to place the tab.
     */
    public static Builder builder(Row row, int column) {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return icon == null ? ItemStack.EMPTY : icon.get();
    }

    /** Runs the tab's generator and returns what it listed, in order. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        if (generator != null) {
            generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        }
        return items;
    }

    public enum Row { TOP, BOTTOM }

    public static final class ItemDisplayParameters {
    }

    public interface Output {
        void accept(ItemLike item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static final class Builder {
        private Component title = Component.literal("");
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
