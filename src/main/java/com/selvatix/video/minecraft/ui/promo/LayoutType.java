/*
 * The three list layouts: one column, an even grid and a staggered grid.
 */
package com.selvatix.video.minecraft.ui.promo;

public enum LayoutType {
    LINEAR,
    GRID,
    STAGGERED_GRID
}
