// Stand-in for Architectury's Env: which side this process runs.
package dev.architectury.utils;

public enum Env {
    CLIENT,
    SERVER
}
