package storage.cache;

import android.content.Context;

import com.umeng.analytics.h;

/**
 * Keeps records as files in one of Umeng's stores. A pass reads each file back through the codec:
 * an accepted record's file is deleted (and an enabled cache trimmed), a rejected one stays for a
 * later pass unless keepInvalid is set; the cache is cleared at the end.
 */
public class CacheStore {

    /** Turns a stored file back into its record; null when it cannot. */
    public interface Codec {
        byte[] decode(byte[] data);
    }

    public interface Cache {
        boolean isEnabled();

        void trim();

        void clear();
    }

    final Codec codec;
    final Cache cache;
    final boolean keepInvalid;
    private final h.a store;

    public CacheStore(Context context, String name, Codec codec, Cache cache, boolean keepInvalid) {
        this.store = new h.a(context, name);
        this.codec = codec;
        this.cache = cache;
        this.keepInvalid = keepInvalid;
    }

    /**
     * 1 rejects the record, 2 accepts it: a non-empty record is accepted.
     */
    static int validate(CacheStore store, byte[] record) {
        return record.length > 0 ? 2 : 1;
    }

    public void put(byte[] data) {
        store.a(data);
    }

    public void runPass() {
        store.a(new CacheFileListener(this));
    }
}
