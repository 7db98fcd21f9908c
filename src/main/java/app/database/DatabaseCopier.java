/*
 * Installs the bundled database by streaming the asset byte for byte into the app's database path,
 * replacing any file already there.
 */
package app.database;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DatabaseCopier {

    /**
     * Copies the bundled assets file life_hacks.db over the app's database file. The caller has
     * made the database folder already.
     */
    public static void copyDatabase(Context context) {
        try (InputStream in = context.getAssets().open("life_hacks.db");
             OutputStream out = new FileOutputStream(context.getDatabasePath("life_hacks.db"))) {
            final byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A failed copy is only printed; the caller isn't told.
            e.printStackTrace();
        }
    }
}
