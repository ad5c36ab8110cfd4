// Stand-in for the loader's side detection: CLIENT or SERVER as the stand-in Platform.getEnvironment() says.
package stubhost.agent;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import java.util.Collection;
import java.util.List;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

/**
 * It has no mixin containers and an empty init, and any environment other than CLIENT is reported
 * as SERVER.
 */
public class AgentSide extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override public void init() { }
    @Override public String getSideName() { return Platform.getEnvironment() == Env.CLIENT ? "CLIENT" : "SERVER"; }
    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
}
