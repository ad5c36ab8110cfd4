// Stand-in for Minecraft's MutableComponent: renders translations from assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String text, key, fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) {
        return append(Component.literal(literal));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.withColor(format);
        }
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        return setStyle(change.apply(style));
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, fallback, args).setStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private String translate() {
        String pattern = lookup(key);
        if (pattern == null && fallback == null) {
            return key;
        }
        Matcher m = ARG.matcher(pattern != null ? pattern : fallback);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement = m.group();
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i >= 0 && i < args.length) {
                    replacement = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return m.appendTail(out).toString();
    }

    /** Looks the key up in the lang file of each of its dot segments taken as a namespace, the second first. */
    private static String lookup(String key) {
        // Unlike Minecraft, which merges every namespace's lang file into one table, this finds a
        // key only in a file whose namespace is one of the key's segments.
        List<String> namespaces = new ArrayList<>(List.of(key.split("\\.")));
        namespaces.remove(namespaces.size() - 1);
        if (namespaces.size() > 1) {
            Collections.swap(namespaces, 0, 1);
        }
        for (String ns : namespaces) {
            String value = LANG.computeIfAbsent(ns, MutableComponent::load).get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Reads en_us only; Minecraft's client uses the selected language, with en_us beneath it.
     */
    private static Map<String, String> load(String namespace) {
        Map<String, String> entries = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (loader != null ? loader : MutableComponent.class.getClassLoader())
                .getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable lang file for " + namespace, e);
        }
        return entries;
    }
}
