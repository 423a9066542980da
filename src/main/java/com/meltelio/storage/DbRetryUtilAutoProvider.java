/*
 * Builds a new DbRetryUtil on each get() call, passing the application context obtained through
 * this provider.
 */
package com.meltelio.storage;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;

public class DbRetryUtilAutoProvider extends AbstractProvider<DbRetryUtil>
{
    @Override
    public DbRetryUtil get()
    {
        return new DbRetryUtil(ApplicationContextProvider.getContext(this));
    }
}
