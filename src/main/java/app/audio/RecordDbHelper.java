/*
 * Keeps a local SQLite catalog of records in rs_tb, with a settings table gp and a side table
 * fav_tb, and serves it to the UI. refreshFromUrl replaces the catalog from a '$'-separated text
 * feed, parsing each line with parseRecord and carrying favorite marks across the reload through
 * fav_tb. queryList reads filtered or searched rows into MainActivity's shared lists and resolves
 * each row's icon through iconIdFor, while updateFavorite sets one row's rsf flag. Both of those
 * return without doing anything while a refresh on the same instance has the updating flag set.
 */
package app.audio;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class RecordDbHelper extends SQLiteOpenHelper {

    public Context context;
    /**
     * Set true once the feed's first line is '$' and cleared when refreshFromUrl ends, on success
     * or on a caught error; queryList and updateFavorite test it so they stay off rs_tb while it
     * is rebuilt.
     */
    public boolean updating = false;

    public RecordDbHelper(Context context) {
        // Database file rsdb.db at schema version 29; raising this number makes the helper call
        // onUpgrade, which drops every table, favorites included.
        super(context, "rsdb.db", null, 29);
        this.context = context;
    }

    /**
     * Maps a group tag to a drawable named 'p' plus the tag, so tag 12 gives p12; getIdentifier
     * returns 0 when no such drawable exists, and p999 is used instead.
     */
    public int iconIdFor(String groupTag) {
        Resources res = this.context.getResources();
        String iconName = "p" + groupTag;
        int id = res.getIdentifier(iconName, "drawable", this.context.getPackageName());
        if (id == 0) {
            id = R.drawable.p999; // fallback
        }
        return id;
    }

    /**
     * Same icon lookup as iconIdFor, but it first reads the row's rsg by rsid; when no row
     * matches, id stays 0 and the p999 fallback applies.
     */
    public int iconIdForRsid(String rsid) {
        Resources res = this.context.getResources();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT  rsg FROM rs_tb where  rsid = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(rsid)});
        int id = 0;
        if (c.moveToFirst()) {
            String rsg = c.getString(c.getColumnIndex("rsg"));
            String iconName = "p" + rsg;
            id = res.getIdentifier(iconName, "drawable", this.context.getPackageName());
        }
        c.close();
        if (id == 0) {
            id = R.drawable.p999; // fallback
        }
        return id;
    }

    /**
     * Downloads the feed and, only if its first line trims to exactly '$', rebuilds rs_tb from the
     * following lines and stores newljver in gp. Any other first line returns with the tables
     * untouched; read or SQL errors are only logged.
     */
    public void refreshFromUrl(Context context, int newljver, int lang) {
        Log.d("RDB", "popping");
        Resources resources = context.getResources();
        SQLiteDatabase db = this.getWritableDatabase();
        BufferedReader in = null;
        try {
            String urlPath = MainActivity.instance.getDir(1);
            if (lang > 10) {
                urlPath = MainActivity.instance.getDir(2);
            }

            URL url = new URL(urlPath);
            in = new BufferedReader(new InputStreamReader(url.openStream()));

            String inputLine = in.readLine();
            if (inputLine.trim().equals("$")) {
                updating = true;
                // One transaction: a failed read or insert rolls back to the old rows and marks.
                db.beginTransaction();
                // Favorite ids are copied into fav_tb before rs_tb is emptied, because every new
                // row is inserted with rsf 'N'; after the inserts this copy is used to mark them
                // again.
                db.execSQL("DELETE FROM fav_tb");
                db.execSQL("insert into fav_tb(rsid) select rsid from rs_tb where rsf='Y'");
                db.execSQL("DELETE FROM rs_tb");
                while ((inputLine = in.readLine()) != null) {
                    // Lines of 20 characters or fewer, such as blank lines, are skipped.
                    if (inputLine.length() > 20) {
                        RecordEntry rec = parseRecord(inputLine);
                        String sql = "INSERT INTO rs_tb (rsid , rsg ,rsenc ,rsn , rsrm , rsbr , rsbs , g1 , g2 , g3 , l1 , l2 , l3 , c1 ,rsu,rsf ) VALUES ("
                                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N')";
                        // missing text fields are stored as the text 'null'
                        db.execSQL(sql, new Object[]{rec.rsid, String.valueOf(rec.rsg), String.valueOf(rec.rsenc),
                                String.valueOf(rec.rsn), String.valueOf(rec.rsrm), rec.rsbr, rec.rsbs,
                                String.valueOf(rec.g1), String.valueOf(rec.g2), String.valueOf(rec.g3),
                                String.valueOf(rec.l1), String.valueOf(rec.l2), String.valueOf(rec.l3),
                                String.valueOf(rec.c1), String.valueOf(rec.rsu)});
                    }
                }
                // Sets dblstver on the row onCreate inserted; newljver is an int, so the
                // concatenation yields a plain number.
                db.execSQL("update  gp set  dblstver= " + newljver);
                // Only ids still present in the new feed regain rsf 'Y'; ids that disappeared
                // remain only in fav_tb.
                db.execSQL("update rs_tb set rsf='Y' where rsid in (select rsid from fav_tb)");
                db.setTransactionSuccessful();
            } else {
                return;
            }
        } catch (Exception e) {
            Log.d("RSDB", "update error " + e.getMessage());
            updating = false;
        } finally {
            // The early return for a non-'$' first line also passes through here, but no
            // transaction has begun then, so endTransaction is skipped.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
        updating = false;
    }

    /**
     * Splits one feed line on '$' into positional fields: 0 rsid, 1 rsg, 2 rsenc, 3 rsn, 4 rsrm, 5
     * rsbr, 6 rsbs, 7-9 g1-g3, 10-12 l1-l3, 13 c1, 14 rsu. A field is stored only when a '$'
     * closes it, so text after the last '$' and fields past 14 are dropped. For example
     * '42$5$mp3$' sets rsid '42', rsg 5 and rsenc 'mp3' and keeps every other default.
     */
    public RecordEntry parseRecord(String rtext) {
        // Defaults for fields the line lacks: rsid '0', rsg 1, rsbr 128, rsbs 0, rsenc 'E'; rsrm
        // and g1 through c1 start null.
        RecordEntry re = new RecordEntry("0", 1, " ", " ", " ", 128, "Y", "E", 0, 0, false, 0);
        try {
            int i = 0;
            int ndx = 0;
            String w = "";
            while (i < rtext.length()) {
                if (rtext.charAt(i) == '$') {
                    w = w.trim();
                    if (ndx == 0) {
                        re.rsid = w;
                    }
                    if (ndx == 1) {
                        re.rsg = parseNumber(w, re.rsg);
                    }
                    if (ndx == 2) {
                        re.rsenc = w;
                    }
                    if (ndx == 3) {
                        re.rsn = w;
                    }
                    if (ndx == 4) {
                        re.rsrm = w;
                    }
                    if (ndx == 5) {
                        re.rsbr = parseNumber(w, re.rsbr);
                    }
                    if (ndx == 6) {
                        re.rsbs = parseNumber(w, re.rsbs);
                    }
                    if (ndx == 7) {
                        re.g1 = w;
                    }
                    if (ndx == 8) {
                        re.g2 = w;
                    }
                    if (ndx == 9) {
                        re.g3 = w;
                    }
                    if (ndx == 10) {
                        re.l1 = w;
                    }
                    if (ndx == 11) {
                        re.l2 = w;
                    }
                    if (ndx == 12) {
                        re.l3 = w;
                    }
                    if (ndx == 13) {
                        re.c1 = w;
                    }
                    if (ndx == 14) {
                        re.rsu = w;
                    }
                    ndx = ndx + 1;
                    w = "";
                } else {                    //else add it to the word
                    w = w + rtext.charAt(i);
                }
                i = i + 1;
            }
        } catch (Exception e) {
        }
        return re;
    }

    /** A field that is empty or not a number keeps its default, and parsing goes on. */
    public int parseNumber(String w, int fallback) {
        // For example '' or 'x' with fallback 128 returns 128, while '256' returns 256.
        try {
            return Integer.parseInt(w);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // rsid is the integer primary key, so a feed that repeats an id makes its insert throw,
        // and the whole refresh ends without being marked successful.
        String CREATE_RS_TABLE = "CREATE TABLE IF NOT EXISTS rs_tb " +
                "(rsid INTEGER PRIMARY KEY, " +
                "rsg TEXT," +
                "rsenc TEXT," +
                "rsn TEXT, " +
                "rsrm TEXT, " +
                "rsbr INTEGER, " +
                "rsbs INTEGER, " +
                "g1 TEXT, " +
                "g2 TEXT, " +
                "g3 TEXT, " +
                "l1 TEXT, " +
                "l2 TEXT, " +
                "l3 TEXT, " +
                "c1 TEXT," +
                "rsu TEXT, " +
                "rsf TEXT)";
        db.execSQL(CREATE_RS_TABLE);
        String CREATE_GP_TABLE = "CREATE TABLE IF NOT EXISTS gp" + "(dblstver INTEGER, crsid INTEGER)";
        db.execSQL(CREATE_GP_TABLE);
        String CREATE_FV_TABLE = "CREATE TABLE IF NOT EXISTS fav_tb " + "( rsid INTEGER )";
        db.execSQL(CREATE_FV_TABLE);
        //default data
        String INSERT_DFL_VALUES = "INSERT INTO gp" + " ( dblstver , crsid ) " +
                "VALUES ( 1" + " , 100" + ")";
        db.execSQL(INSERT_DFL_VALUES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS rs_tb");
        db.execSQL("DROP TABLE IF EXISTS gp");
        db.execSQL("DROP TABLE IF EXISTS fav_tb");
        onCreate(db);
    }

    /**
     * Appends matching rows to MainActivity.stationList and stationIds without clearing them
     * first. It returns silently while a refresh is running. Group keys outside 0..22 select all
     * rows.
     */
    public void queryList(String searchkey, int groupKey) {
        if (updating == true) {
            return;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String whereCause = "";
        String query_cause = whereCause;
        // Each listed key adds a fixed where clause on the genre columns g1 to g3, the language
        // columns l1 and l2, or the favorite flag rsf (key 22).
        switch (groupKey) {
            case 0:
                query_cause = " where (g1='MU' or g2='MU' or g3='MU') and l1='HI'";
                break;
            case 1:
                query_cause = " where g3='AR' ";
                break;
            case 2:
                query_cause = " where l1='ML' ";
                break;
            case 3:
                query_cause = " where l1='TL' ";
                break;
            case 4:
                query_cause = " where l1='TM' ";
                break;
            case 5:
                query_cause = " where l1='KD' ";
                break;
            case 6:
                query_cause = " where l1='UR' ";
                break;
            case 7:
                query_cause = " where l1='PA' and g1<>'RR' ";
                break;
            case 8:
                query_cause = " where l1='MR' ";
                break;
            case 9:
                query_cause = " where l1='GJ' ";
                break;
            case 10:
                query_cause = " where l1='OD' ";
                break;
            case 11:
                query_cause = " where l1='BN' ";
                break;
            case 12:
                query_cause = " where l1='KS' ";
                break;
            case 13:
                query_cause = " where l1='KN' ";
                break;
            case 14:
                query_cause = " where l1='SN' ";
                break;
            case 15:
                query_cause = " where l1='HR'or l2='HR' ";
                break;
            case 16:
                query_cause = " where l1='BH' or l2 = 'BH' ";
                break;
            case 17:
                query_cause = " where l1='NP' ";
                break;
            case 18:
                query_cause = " where l1='RO' ";
                break;
            case 19:
                query_cause = " where l1='CC' or l2='CC' ";
                break;
            case 20:
                query_cause = " where g3='BB' ";
                break;
            case 21:
                query_cause = " where g3='SP' ";
                break;
            case 22://  fav
                query_cause = " where rsf='Y' ";
                break;
        }
        String selectQuery = "SELECT  rsid,rsg,rsn,rsbr, rsf,rsu ,rsbs FROM rs_tb " + query_cause;
        String[] selectArgs = null;
        // A search of two or more characters replaces the group filter entirely and matches rsn
        // case-insensitively anywhere, so 'Ab' binds '%ab%'; an empty or one-character search
        // keeps the group filter.
        if (searchkey.length() > 1) {
            query_cause = " where LOWER(rsn) like ?";
            selectArgs = new String[]{"%" + searchkey.toLowerCase() + "%"};
            selectQuery = "SELECT  rsid,rsg,rsn,rsbr, rsf,rsu ,rsbs FROM rs_tb " + query_cause;
        }
        // Select column order is 0 rsid, 1 rsg, 2 rsn, 3 rsbr, 4 rsf, 5 rsu, 6 rsbs; the getters
        // below index by these positions.
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);
        if (cursor.moveToFirst()) {
            do {
                boolean bfav = cursor.getString(4).equals("Y");
                int iconId = iconIdFor(cursor.getString(1));
                RecordListItem lt = new RecordListItem("" + cursor.getInt(0), iconId,
                        "p" + cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(3),
                        bfav,
                        cursor.getString(4),
                        cursor.getInt(5));
                MainActivity.stationList.add(lt);
                MainActivity.stationIds.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Writes rsf exactly as given for the matching rsid; during a refresh the call returns and the
     * change is not kept anywhere.
     */
    public void updateFavorite(String rsid, String rsf) {
        if (updating == true) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        String updateFav = "Update rs_tb  set rsf=?  where rsid=?";
        db.execSQL(updateFav, new Object[]{String.valueOf(rsf), rsid});
    }
}
