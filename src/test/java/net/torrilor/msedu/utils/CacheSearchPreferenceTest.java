/*
 * Checks the search history kept by CacheSearchPreference. After twelve searches, a repeat and one
 * search containing a comma, ten entries remain, newest first; the repeat is moved to the front
 * rather than added twice, and the comma is stored as a space. A fresh instance over the same
 * context reads the same list. After clear, and after an empty search, getItems gives null rather
 * than an empty array.
 */
package net.torrilor.msedu.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// job O8: the old search screen keeps what was searched, newest first
@RunWith(RobolectricTestRunner.class)
public class CacheSearchPreferenceTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void keepsTenNewestFirstWithoutRepeats() {
        CacheSearchPreference history = new CacheSearchPreference(context);
        assertNull(history.getItems());
        for (int i = 1; i <= 12; i++) {
            history.setItem("java " + i);
        }
        history.setItem("java 5");
        history.setItem("c,plus");
        String[] items = new CacheSearchPreference(context).getItems();
        assertEquals(10, items.length);
        // The order must be c plus, then java 5 moved up from its older place, then java 12.
        assertEquals("c plus", items[0]);
        assertEquals("java 5", items[1]);
        assertEquals("java 12", items[2]);
        assertEquals(1, java.util.Arrays.stream(items).filter("java 5"::equals).count());

        history.clear();
        assertNull(history.getItems());
        history.setItem("");
        assertNull(history.getItems());
        history.setItem("kotlin");
        assertArrayEquals(new String[] {"kotlin"}, history.getItems());
    }
}
