/*
 * Checks that int value holders keep their own data: create copies the given array, and copy and
 * clone each get a separate keyframes object.
 */
package com.lanvaren.animation;

import static org.junit.Assert.*;

import org.junit.Test;

public class ValuesHolderTest {

    @Test
    public void createHoldsItsOwnIntValues() {
        int[] values = {1, 2, 3};
        ValuesHolder h = ValuesHolder.create("x", values);
        // Changing the caller's array after create must not show up in the holder's string.
        values[0] = 9;
        assertTrue(h instanceof IntValuesHolder);
        assertEquals(int.class, h.valueType);
        assertEquals("x: [1, 2, 3]", h.toString());
    }

    @Test
    public void copyAndCloneHaveTheirOwnKeyframes() {
        ValuesHolder h = ValuesHolder.create("x", 4, 5);
        for (ValuesHolder c : new ValuesHolder[] {h.copy(), (ValuesHolder) h.clone()}) {
            assertTrue(c instanceof IntValuesHolder);
            assertNotSame(h.keyframes, c.keyframes);
            assertEquals("x: [4, 5]", c.toString());
        }
    }
}
