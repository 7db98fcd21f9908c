package app.velmelix;

/** The default helper that ImageParserRegistry keeps; nothing calls members of it yet. */
public final class RegistryHelper {
}
