package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LifeHacksDbHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public LifeHacksDbHelper(Context context) {
        // The version 1 passed here must match the threshold the header check below compares
        // against.
        super(context, "life_hacks.db", null, 1);
        File db = new File(context.getDatabasePath("life_hacks.db").getPath()); //Gets a reference to the location of the DB
        boolean dbExists = true; //Boolean to store whether the DB already exists or not

        //If it doesn't already exist create the directory to store it
        if (!db.exists()){
            // The parent folder must exist before the copier can write the file into it.
            File folder = db.getParentFile();
            dbExists = false;

            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        // The copy must run before getWritableDatabase below, or the framework would create an
        // empty file with no tables, since onCreate does nothing.
        if (!dbExists) {
            //Db doesn't exist
            DatabaseCopier.copyDatabase(context); //Calls the copy code to copy the DB
        }
        else {
            int dbVersion = -666666666; //Stays below 1 if the DB file can't be opened
            InputStream inputStream = null;

            try {
                inputStream = new FileInputStream(context.getDatabasePath("life_hacks.db"));
            } catch (IOException openError) {
                //The DB file couldn't be opened, dbVersion keeps its initial value
            }

            if (inputStream != null) {
                try {
                    // A file shorter than 64 bytes leaves the rest of the array zeroed, so its
                    // version reads as 0 and it gets recopied.
                    byte[] header = new byte[64];
                    byte[] versionBytes = new byte[4];
				/*Read the first 64 bytes of the DB file header. Bytes 60 - 63
				hold the DB version as a big endian int.
				 */
                    inputStream.read(header);
                    inputStream.close();

                    for (int i = 60; i < 64; ++i) {
                        versionBytes[i - 60] = header[i];
                    }

                    // ByteBuffer reads big endian by default, so bytes 00 00 00 01 give 1.
                    dbVersion = ByteBuffer.wrap(versionBytes).getInt();
                } catch (IOException readError) {
                    readError.printStackTrace();
                    dbVersion = -1; //If their is an exception set the version to -1
                }
            }

            /*  Compares value read from DB header to 1 to check whether it's outdated.
            */
            if (dbVersion < 1) {
                //Database is outdated, call the copy code to refresh it
                DatabaseCopier.copyDatabase(context);
            }
        }

      /*  getWritableDatabase informs the framework we want to work with the DB, so the SQLiteOpenHelper then
        checks currents DB status. If it needs to update DB it does so, calling 'onUpgrade'.
        For info: getReadableDatabase informs the framework that we only want to read from the DB, so it
        still checks whether it needs to be updated before opening it.
         */
        this.database = this.getWritableDatabase();
    }

    /**
     * Returns the number of rows removed, 0 when no favourite has that id.
     */
    public final Integer deleteFavourite(String idFav) {
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("favourites", "id = ?", new String[]{idFav});
    }

    @Override
    public final synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }

        super.close();
    }


    /**
     * Returns null if the query throws; otherwise the caller owns the cursor and must close it.
     */
    public final Cursor getQuotesByCategory(String category_id) {
        String query = "SELECT * FROM quotes_table INNER JOIN categories  ON quotes_table.category_id = categories.category_id WHERE quotes_table.category_id = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor c = null;
        try{
            this.refreshDatabase(); //refresh database
            c = database.rawQuery(query, new String[]{category_id}); //execute query on database
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return c;
    }

    /**
     * True when at least one row matches; the cursor is closed on both paths.
     */
    public final boolean isFavourite(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("Select * from favourites where id = ?", new String[]{id});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public final void refreshDatabase() {
        this.database = this.getWritableDatabase();
    }

    /**
     * Tables come only from the copied file, so nothing is created here.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
