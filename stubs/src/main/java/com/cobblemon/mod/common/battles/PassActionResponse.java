// Stand-in for Cobblemon's PassActionResponse: the answer that does nothing this turn.
package com.cobblemon.mod.common.battles;

public final class PassActionResponse implements ActionResponse {
    public static final PassActionResponse INSTANCE = new PassActionResponse();
}
