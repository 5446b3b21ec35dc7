// Stand-in for mylibsutil.util.CacheCounter of the maker's utility library.
package mylibsutil.util;

/**
 * Counts the opens of a screen per key (in SharePrefUtils). After countOpenApp, IsReload is true
 * on the first open and on every period-th open after it (1, 1 + period, 1 + 2 * period, ...).
 */
public class CacheCounter {

    private static CacheCounter instance;
    private boolean isReload = true;

    public static CacheCounter getInstance() {
        if (instance == null) instance = new CacheCounter();
        return instance;
    }

    public void countOpenApp(String key, int period) {
        int count = SharePrefUtils.getInt(key, 0);
        isReload = period <= 1 || count % period == 0;
        SharePrefUtils.putInt(key, count + 1);
    }

    public boolean IsReload() {
        return isReload;
    }
}
