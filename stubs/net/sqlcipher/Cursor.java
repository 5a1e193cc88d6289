// Stand-in for SQLCipher for Android (net.sqlcipher.Cursor): a query result; the same contract as Android's Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
