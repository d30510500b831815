package com.lanvaren.target;

/**
 * The object whose property a ValuesHolder animates.
 */
public interface AnimationTarget {
}
