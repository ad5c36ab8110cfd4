/*
 * Registers the /grassspawn reload command, which rereads default.yml through DefaultConfig and
 * reports a translated result to the command source: green on success, red on failure. Any
 * exception, including the one raised here when the reload reports false, becomes the failure
 * message, an error log entry and a result of 0.
 */
package com.talvario.cobblemongrassspawn.command;

import com.talvario.cobblemongrassspawn.CobblemonGrassSpawn;
import com.talvario.cobblemongrassspawn.config.DefaultConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class GrassSpawnCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only the reload subcommand has an executor; the bare literal runs nothing by itself.
        dispatcher.register(Commands.literal("grassspawn")
            .then(Commands.literal("reload")
                .executes(GrassSpawnCommand::reloadConfig)));
    }

    /**
     * Returns 1 on success and 0 on failure. A malformed default.yml reports failure; DefaultConfig
     * has then fallen back to defaults and logged the error.
     */
    private static int reloadConfig(CommandContext<CommandSourceStack> context) {
        try {
            CommandSourceStack source = context.getSource();

            // Reload configuration
            if (!DefaultConfig.reload()) {
                // Throwing here sends a false reload result down the same catch path as unexpected
                // errors.
                throw new IllegalStateException("default.yml could not be loaded");
            }

            // Success message
            source.sendSuccess(() ->
                Component.translatable("commands.cobblemongrassspawn.reload.success")
                    .withStyle(ChatFormatting.GREEN),
                true
            );

            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(
                Component.translatable("commands.cobblemongrassspawn.reload.failed")
                    .withStyle(ChatFormatting.RED)
            );
            CobblemonGrassSpawn.LOGGER.error("Error al recargar la configuración", e);
            return 0;
        }
    }
}
