// Stand-in for the game's Direction.
package net.minecraft.core;

public enum Direction {
    /**
     * No constants here, unlike the game's six directions.
     */
    ;

    public enum Axis {
        X, Y, Z
    }
}
