// Stand-in for Cobblemon's ForfeitActionResponse: the answer that gives up the battle.
package com.cobblemon.mod.common.battles;

public class ForfeitActionResponse implements ActionResponse {
}
