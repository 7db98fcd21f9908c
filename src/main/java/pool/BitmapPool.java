package pool;

/** The bitmap pool that ImageParserRegistry keeps; nothing calls members of it yet. */
public interface BitmapPool {
}
