/*
 * Holds an int array behind a private constructor; both factory paths clone, so no caller or other
 * instance ever shares the array.
 */
package com.lanvaren.animation;

import java.util.Arrays;

/**
 * The int values an animation steps through, in order; each instance keeps its own array.
 */
class Keyframes {
    private final int[] values;

    private Keyframes(int[] values) {
        this.values = values;
    }

    static Keyframes ofInt(int... values) {
        // Cloning keeps later writes to the caller's varargs array out of these keyframes.
        return new Keyframes(values.clone());
    }

    Keyframes copy() {
        return new Keyframes(values.clone());
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
