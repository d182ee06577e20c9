/*
 * Checks Theme.getTheme: id 3 gives SKY, and an id no theme has, such as 99, gives FIRE.
 */
package com.branevan.meditation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThemeTest {

    @Test
    public void anUnknownIdFallsBackToFire() {
        assertEquals(Theme.SKY, Theme.getTheme(3));
        assertEquals(Theme.FIRE, Theme.getTheme(99));
    }
}
