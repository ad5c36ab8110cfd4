// Stand-in for Cobblemon's ActionResponse: an answer to a battle action request.
package com.cobblemon.mod.common.battles;

public interface ActionResponse {
}
