/*
 * Starts as NONE; the first scroll of a drag fixes the axis.
 */
package ar.prirarel;

/**
 * ドラッグ操作の軸
 */
public enum ScrollAxis {
    NONE,
    HORIZONTAL,
    VERTICAL
}
