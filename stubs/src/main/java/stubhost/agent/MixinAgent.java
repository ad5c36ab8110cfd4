// Stand-in for the game loader's mixin step: a Java agent that boots Sponge Mixin and applies the mod's mixins as classes load.
package stubhost.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

/**
 * Boots Mixin as a JVM agent. It adds the config, moves the service through INIT and then DEFAULT,
 * and transforms classes from non-bootstrap loaders outside the skipped prefixes.
 */
public final class MixinAgent {
    public static final String CONFIG = "cobblemongrassspawn.mixins.json";
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "stubhost/agent/", "org/junit/", "junit/", "org/apache/maven/", "org/opentest4j/",
            "org/apiguardian/"};
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    private MixinAgent() {
    }

    /** What went wrong while transforming classes (empty when every mixin applied). */
    public static List<String> failures() {
        return Collections.unmodifiableList(FAILURES);
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        Mixins.addConfiguration(CONFIG);
        AgentService service = (AgentService) MixinService.getService();
        service.gotoPhase(Phase.INIT);
        service.gotoPhase(Phase.DEFAULT);
        IMixinTransformer transformer = service.internal(IMixinTransformerFactory.class).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || skipped(name)) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.'); // Mixin matches targets by dotted name, not the JVM's internal one
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    // A null return keeps the class as loaded, and a thrown error goes into
                    // failures() rather than being rethrown.
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    FAILURES.add(name + ": " + t);
                    System.err.println("[mixin agent] failed to transform " + name);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
