/*
 * Reads a cache file, decodes it with the owning store's codec and validates it, trimming the
 * store's cache on status 2; method c clears that cache.
 */
package storage.cache;

import java.io.File;
import java.io.FileInputStream;

class CacheFileListener implements com.umeng.analytics.h.b {
    final CacheStore owner;

    CacheFileListener(CacheStore store) {
        this.owner = store;
    }

    @Override
    public boolean b(File file) {
        FileInputStream is = null;
        try {
            byte[] data;
            try {
                is = new FileInputStream(file);
                data = StreamUtil.readFully(is);
            } finally {
                // The stream is closed before decoding, and a read failure still reaches the outer
                // catch.
                StreamUtil.closeQuietly(is);
            }
            boolean result = true;
            byte[] decoded = this.owner.codec.decode(data);
            int status;
            if (decoded == null) {
                // A failed decode is treated like status 1, so b returns false unless keepInvalid
                // is set.
                status = 1;
            } else {
                status = CacheStore.validate(this.owner, decoded);
            }
            if (status == 2 && this.owner.cache.isEnabled()) {
                this.owner.cache.trim();
            }
            // keepInvalid forces true for any status, but the trim above has already run.
            if (this.owner.keepInvalid) {
                return true;
            }
            if (status == 1) {
                result = false;
            }
            return result;
        } catch (Exception e) {
            // Any exception while reading, decoding or validating yields false.
            return false;
        }
    }

    @Override
    public void a(File file) {
    }

    @Override
    public void c(File file) {
        this.owner.cache.clear();
    }
}
