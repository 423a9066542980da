/*
 * Supplies a new DBStatsGenerator on each get() call, built on the database wrapper that
 * StorageModule resolves for this provider.
 */
package com.meltelio.storage;

import com.facebook.inject.AbstractProvider;

public class DBStatsGeneratorAutoProvider extends AbstractProvider<DBStatsGenerator>
{
    @Override
    public DBStatsGenerator get()
    {
        return new DBStatsGenerator(StorageModule.getDatabaseWrapper(this));
    }
}
