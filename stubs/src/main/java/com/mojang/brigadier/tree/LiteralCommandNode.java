// Stand-in for Brigadier's LiteralCommandNode: one word of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public class LiteralCommandNode<S> {
    private final String literal;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public LiteralCommandNode(String literal, Command<S> command) {
        this.literal = literal;
        this.command = command;
    }

    public Command<S> getCommand() {
        return command;
    }

    public LiteralCommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Adds the node, merging it into an existing child with the same literal. */
    public void addChild(LiteralCommandNode<S> node) {
        LiteralCommandNode<S> existing = children.putIfAbsent(node.literal, node);
        if (existing != null && existing != node) {
            if (node.command != null) {
                existing.command = node.command;
            }
            node.children.values().forEach(existing::addChild);
        }
    }
}
