package com.meltelio.storage.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * What the syncable tables' queries need of a table, whether it has a database of its own or a table in
 * the shared one.
 */
final class SyncableTables {
    private SyncableTables() {
    }

    static SQLiteDatabase database(SyncableTable table) {
        if (table instanceof SyncableTableInSharedDatabase) {
            return ((SyncableTableInSharedDatabase) table).getDatabase();
        }
        return ((SyncableTableInItsOwnDatabase) table).getWritableDatabase();
    }

    /** The SQL expression of a row's day, "yyyy-MM-dd". */
    static String dayExpression(SyncableTable table) {
        if (table instanceof SyncableTableInSharedDatabase) {
            return ((SyncableTableInSharedDatabase) table).dayExpression();
        }
        return "date(" + dateColumn(((SyncableTableInItsOwnDatabase) table).getTableFields()) + ")";
    }

    /** The first DATETIME column: the one that dates a row of a table in its own database. */
    private static String dateColumn(String[][] tableFields) {
        for (String[] field : tableFields) {
            if (field[1].toUpperCase().startsWith("DATETIME")) {
                return field[0];
            }
        }
        throw new IllegalStateException("the table has no DATETIME column");
    }
}
