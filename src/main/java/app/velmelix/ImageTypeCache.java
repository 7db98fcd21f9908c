package app.velmelix;

/** The image type cache that ImageParserRegistry keeps; nothing calls members of it yet. */
public final class ImageTypeCache {
}
