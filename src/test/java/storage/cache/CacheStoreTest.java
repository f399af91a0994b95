/*
 * Writes three records to a CacheStore and runs one pass. It then checks how many record files
 * remain in the store's folder and how often the cache was trimmed and cleared, first with the
 * cache on and the flag off, then the reverse.
 */
package storage.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test object for each test method, so these counts start at zero in every
     * test.
     */
    private int trims;
    private int clears;

    private CacheStore store(String name, final boolean enabled, boolean keepInvalid) throws Exception {
        CacheStore store = new CacheStore(context, name, new CacheStore.Codec() {
            @Override
            public byte[] decode(byte[] data) {
                String text = new String(data);
                // "ok" decodes to itself, "none" to zero bytes and "bad" to null, one case each
                // for the pass to judge.
                return text.equals("bad") ? null : text.equals("none") ? new byte[0] : data;
            }
        }, new CacheStore.Cache() {
            @Override
            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public void trim() {
                trims++;
            }

            @Override
            public void clear() {
                clears++;
            }
        }, keepInvalid);
        for (String record : new String[]{"ok", "none", "bad"}) {
            store.put(record.getBytes());
            // Keeps the three writes in different milliseconds.
            Thread.sleep(3);
        }
        return store;
    }

    private String[] left(String name) {
        return new File(context.getFilesDir(), name).list();
    }

    @Test
    public void passDeletesAcceptedAndKeepsRejectedRecords() throws Exception {
        store("kept", true, false).runPass();
        assertEquals(2, left("kept").length);
        assertEquals(1, trims);
        assertEquals(1, clears);
    }

    @Test
    public void keepInvalidDeletesRejectedToo() throws Exception {
        // With the cache disabled it is never trimmed but is still cleared once, and with the flag
        // set no record file survives.
        store("all", false, true).runPass();
        assertEquals(0, left("all").length);
        assertEquals(0, trims);
        assertEquals(1, clears);
    }
}
