/*
 * Turns a tick count into the clock strings used in lure and repel messages.
 */
package com.talvario.cobblemongrassspawn.effect;

public final class EffectDurationFormatter {

    private EffectDurationFormatter() {
    }

    /**
     * Ticks as minutes and seconds, 20 ticks a second: 6000 gives 5:00, 72000 gives 1:00:00.
     */
    public static String formatTicks(int ticks) {
        // Negative input clamps to 0 and gives 0:00, and partial seconds are dropped: 39 ticks
        // show as 0:01.
        int seconds = Math.max(0, ticks) / 20;
        int hours = seconds / 3600;
        // The % 60 keeps minutes under an hour: 72000 ticks is 3600 s, so 1 hour and 0 minutes.
        int minutes = seconds / 60 % 60;
        return hours > 0
                ? String.format("%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format("%d:%02d", minutes, seconds % 60);
    }
}
