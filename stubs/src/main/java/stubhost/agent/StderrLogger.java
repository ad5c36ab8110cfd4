// Mixin's logger for the agent: INFO and above to stderr (stdout would corrupt Surefire's channel); DEBUG/TRACE with -Dstubs.mixin.debug=true.
package stubhost.agent;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/**
 * Each line goes to stderr with the logger id and level, and throwing logs at WARN and then hands
 * its argument back.
 */
public class StderrLogger extends LoggerAdapterAbstract {
    private static final boolean DEBUG = Boolean.getBoolean("stubs.mixin.debug");

    public StderrLogger(String name) {
        super(name);
    }

    @Override public String getType() { return "stderr"; }
    @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
    @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing", t); return t; }

    @Override
    public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        log(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (level.compareTo(Level.INFO) > 0 && !DEBUG) {
            return;
        }
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) {
            t.printStackTrace();
        }
    }
}
