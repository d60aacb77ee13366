/*
 * Keeps one shared SQLite helper for flashlight.db, whose single table sponsorads_table caches
 * sponsored app entries as text columns. getInstance builds the helper on first use and reopens
 * the writable handle if it was closed, and query reads through that handle. The table is created
 * on first open by onCreate, and again by onUpgrade when the version rises. The statement uses IF
 * NOT EXISTS, so running it again leaves existing rows alone.
 */
package common.Moreapp.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velteno.brightest.flashlight.led.Light.app.ProjectApplication;

import common.Moreapp.manager.AdsLogger;

public class AdsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to the superclass on construction; raising it before the first getInstance call sends
     * an existing file through onUpgrade.
     */
    public static int databaseVersion = 1;
    private static AdsDatabaseHelper instance;
    private SQLiteDatabase database;
    private Context context;

    private AdsDatabaseHelper(Context context) {
        super(context, "flashlight.db", null, databaseVersion);
        // onCreate or onUpgrade run inside this call, before the next line sets context, so they
        // see context as null.
        database = getWritableDatabase();
        this.context = context;
    }

    public static AdsDatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new AdsDatabaseHelper(context);

        // Covers a caller having closed the shared handle; a fresh writable one replaces it on the
        // same instance.
        if (!instance.database.isOpen())
            instance.database = instance.getWritableDatabase();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // run() is called directly, so the table is built on this thread; if it throws,
            // createTables is tried once more.
            new CreateTableTask(db).run();
        } catch (Exception e) {
            createTables(db);
        }

    }

    private String createSponsorAdsTable(SQLiteDatabase db) {
        StringBuffer query = new StringBuffer("CREATE TABLE IF NOT EXISTS sponsorads_table");
        query.append("(");
        query.append("advertisement_id TEXT, ");
        query.append("title TEXT, ");
        query.append("iconurl TEXT, ");
        query.append("target_url TEXT, ");
        query.append("category TEXT, ");
        query.append("clicks TEXT, ");
        query.append("packagename TEXT ");
        query.append(");");
        AdsLogger.logDebugFormatted("TEST", "createSponsorAdsTable", "createSponsorAdsTable() query = " + query.toString());
        db.execSQL(query.toString());
        return query.toString();
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AdsLogger.logDebugWithTag("TEST", "newVersion:" + newVersion + "oldVersion:" + oldVersion);
        try {
            // Null here when reached from the constructor, so the application-wide context is
            // taken instead.
            if (context == null) {
                context = ProjectApplication.getAppContext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (newVersion > oldVersion)
            try {
                createTables(db);
            } catch (Exception e) {
            }
    }


    private void createTables(SQLiteDatabase db) {
        createSponsorAdsTable(db);
    }


    /**
     * The returned cursor belongs to the caller, who must close it.
     */
    public Cursor query(String table, String[] columns,
                        String selection, String[] selectionArgs,
                        String groupBy, String having,
                        String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public class CreateTableTask implements Runnable {
        private SQLiteDatabase database;

        public CreateTableTask(SQLiteDatabase database) {
            this.database = database;
        }

        @Override
        public void run() {
            AdsDatabaseHelper.this.createTables(database);
        }
    }


}
