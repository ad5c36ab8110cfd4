// Stand-in for Architectury's Platform: the side (CLIENT as in single-player, SERVER with
// -Dstubs.env=server) and the config folder (config/ under the working directory).
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.nio.file.Path;

public final class Platform {
    private Platform() {
    }

    public static Env getEnvironment() {
        // Set by a system property, not detected from the running game.
        return "server".equalsIgnoreCase(System.getProperty("stubs.env", "client")) ? Env.SERVER : Env.CLIENT;
    }

    public static Path getConfigFolder() {
        return Path.of("config").toAbsolutePath();
    }
}
