// Stand-in for the loader's global property store that Mixin keeps its state in: a plain map.
package stubhost.agent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/**
 * Keeps Mixin's global properties in a map that lasts only as long as the JVM, and setting a null
 * value removes the key.
 */
public class AgentProperties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {
    }

    private final Map<IPropertyKey, Object> values = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(key, fallback); }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public String getPropertyString(IPropertyKey key, String fallback) {
        Object value = values.get(key);
        return value == null ? fallback : value.toString();
    }
}
