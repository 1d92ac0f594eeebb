/*
 * Keeps per-spot access data, a token and a points count, in UserSpotAccess rows looked up by
 * their spotId column, through the IDBOperations instance that DatabaseManager supplies. Each
 * instance write selects the row, changes one field and saves the same object, so the row's other
 * fields survive. Separate static helpers convert a SQLCipher database file between plaintext and
 * encrypted form. Each converter exports into a temporary file in the cache directory, carries the
 * schema version across, then deletes the source and renames the temporary file into its place.
 * getDatabaseState reports which form a file is in before any conversion.
 */
package com.garrivik.milestone.core.data;

import android.content.Context;
import android.text.Editable;

import com.garrivik.milestone.core.spot.models.UserSpotAccess;
import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

public final class DBUtil {
    /**
     * Declared volatile so that a thread seeing a non-null value in the unsynchronized check also
     * sees the fully built instance.
     */
    private static volatile DBUtil mInstance;
    public final static String COLUMN_ID = "_id";

    /**
     * Set once in the constructor to the DatabaseManager singleton, and every instance method goes
     * through it.
     */
    private IDBOperations idbOperations = null;

    private DBUtil() {
        idbOperations = DatabaseManager.getOperations();
    }

    public static DBUtil getInstance() {
        if (mInstance == null) {
            synchronized (DBUtil.class) {
                if (mInstance == null) {
                    mInstance = new DBUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * The deletion is queued on a background thread, so this method returns before the rows are
     * removed, and a read made right afterwards may still see the old tokens.
     */
    public void deleteTokenForAllSpot() {
        GarriVikBackgroundThread.runHeavyWeightTask(() -> {
            idbOperations.deleteAll(UserSpotAccess.class);
        });
    }

    /**
     * An existing row is loaded so that saving it rewrites that row, which keeps any points
     * already stored on it. A new row, with a null token, is created only when no row has this
     * spotId.
     */
    public void deleteTokenForSpot(String spotId) {
        UserSpotAccess userSpotAccess = idbOperations.select(UserSpotAccess.class, "spotId", spotId);
        if (userSpotAccess == null)
            userSpotAccess = new UserSpotAccess();
        userSpotAccess.setSpotId(spotId);
        userSpotAccess.setToken(null);

        idbOperations.insert(userSpotAccess);
    }

    /**
     * Returns null both when no row exists for the spot and when its token has been cleared.
     */
    public String getTokenForSpot(String spotId) {
        UserSpotAccess userSpotAccess = idbOperations.select(UserSpotAccess.class, "spotId", spotId);
        return userSpotAccess != null ? userSpotAccess.getToken() : null;
    }

    public long getUserPointsForSpot(String spotId) {
        UserSpotAccess userSpotAccess = idbOperations.select(UserSpotAccess.class, "spotId", spotId);
        // A missing row and a stored 0 both give 10. For example, after
        // saveUserPointsForSpot("s1", 0) this returns 10, while a stored 25 returns 25.
        long points = userSpotAccess != null ? userSpotAccess.getUserPoints() : 0;
        if (points == 0)
            points = 10; //Set default points here
        return points;
    }

    /**
     * Uses the same load-or-create step as deleteTokenForSpot, so an existing row keeps its stored
     * points.
     */
    public void saveTokenForSpot(String spotId, String token) {
        UserSpotAccess userSpotAccess = idbOperations.select(UserSpotAccess.class, "spotId", spotId);
        if (userSpotAccess == null)
            userSpotAccess = new UserSpotAccess();
        userSpotAccess.setSpotId(spotId);
        userSpotAccess.setToken(token);

        idbOperations.insert(userSpotAccess);
    }

    /**
     * Only the points change; any token saved earlier for this spot stays on the row.
     */
    public void saveUserPointsForSpot(String spotId, long points) {
        UserSpotAccess userSpotAccess = idbOperations.select(UserSpotAccess.class, "spotId", spotId);
        if (userSpotAccess == null)
            userSpotAccess = new UserSpotAccess();
        userSpotAccess.setSpotId(spotId);
        userSpotAccess.setUserPoints(points);

        idbOperations.insert(userSpotAccess);
    }

    public enum State {
        DOES_NOT_EXIST,
        UNENCRYPTED,
        ENCRYPTED
    }

    /**
     * Copies the Editable's characters into a new array of the same length and hands that array to
     * the char[] overload.
     */
    public static void encrypt(Context ctx, String srcDbName, Editable srcPassword) throws IOException {
        char[] passwordChars = new char[srcPassword.length()];
        srcPassword.getChars(0, srcPassword.length(), passwordChars, 0);
        encrypt(ctx, srcDbName, passwordChars);
    }

    public static State getDatabaseState(Context ctx, String dbName) {
        File databaseFile = ctx.getDatabasePath(dbName);
        return getDatabaseState(databaseFile);
    }

    public static void encrypt(Context ctx, String srcDbName, char[] password) throws IOException {
        File databaseFile = ctx.getDatabasePath(srcDbName);
        encrypt(ctx, databaseFile, password);
    }

    /**
     * The native libraries must be loaded before any SQLCipher open. The source is first opened
     * with an empty key only to read its schema version, then closed. Next the temporary file is
     * opened with the password, the source is attached with an empty key, sqlcipher_export copies
     * everything from the source into main, and the saved version is set on the new file. If a
     * RuntimeException occurs during the copy, the handle is closed, the temporary file deleted
     * and the exception rethrown, so the source stays in place.
     */
    public static void encrypt(Context ctx, File originalFile, char[] password) throws IOException {
        SQLiteDatabase.loadLibs(ctx);

        if (!originalFile.exists())
            throw new FileNotFoundException(originalFile.getAbsolutePath() + " not found");

        File newFile = File.createTempFile("sqlcipherutils", "tmp", ctx.getCacheDir());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(originalFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
        int version = db.getVersion();
        db.close();

        db = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), password, null, SQLiteDatabase.OPEN_READWRITE);
        try {
            db.rawExecSQL("ATTACH DATABASE '" + originalFile.getAbsolutePath() + "' AS plaintext KEY ''");
            db.rawExecSQL("SELECT sqlcipher_export('main', 'plaintext')");
            db.rawExecSQL("DETACH DATABASE plaintext");
            db.setVersion(version);
        } catch (RuntimeException e) {
            db.close();
            newFile.delete();
            throw e;
        }
        db.close();

        // The source is replaced only after the encrypted copy has been fully written and closed.
        originalFile.delete();
        newFile.renameTo(originalFile);
    }

    /**
     * Opening read-only with an empty key and reading the version succeeds only for a plaintext
     * file. Any exception at all, not just a key mismatch, is reported as ENCRYPTED.
     */
    public static State getDatabaseState(File databaseFile) {
        if (databaseFile.exists()) {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READONLY)) {
                db.getVersion(); // Exception will be thrown here if the DB is encrypted
                return State.UNENCRYPTED;
            } catch (Exception e) {
                return State.ENCRYPTED;
            }
        } else {
            return State.DOES_NOT_EXIST;
        }
    }

    /**
     * Works in the reverse direction from encrypt. The encrypted file is opened with the password,
     * an empty temporary file is attached with an empty key, and the one-argument sqlcipher_export
     * copies main into it. The version is read while the source is still open, then written to the
     * plaintext copy through a separate open with an empty key. Only after that does the copy
     * replace the source.
     */
    public static void decrypt(Context ctx, File encryptedFile, char[] password) throws IOException {
        SQLiteDatabase.loadLibs(ctx);

        if (!encryptedFile.exists())
            throw new FileNotFoundException(encryptedFile.getAbsolutePath() + " not found");

        File newFile = File.createTempFile("sqlcipherutils", "tmp", ctx.getCacheDir());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(encryptedFile.getAbsolutePath(), password, null, SQLiteDatabase.OPEN_READWRITE);
        int version;
        try {
            db.rawExecSQL("ATTACH DATABASE '" + newFile.getAbsolutePath() + "' AS plaintext KEY ''");
            db.rawExecSQL("SELECT sqlcipher_export('plaintext')");
            db.rawExecSQL("DETACH DATABASE plaintext");
            version = db.getVersion();
        } catch (RuntimeException e) {
            db.close();
            newFile.delete();
            throw e;
        }
        db.close();

        db = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
        db.setVersion(version);
        db.close();

        encryptedFile.delete();
        newFile.renameTo(encryptedFile);
    }
}
