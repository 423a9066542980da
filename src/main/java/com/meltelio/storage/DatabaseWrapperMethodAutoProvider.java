package com.meltelio.storage;

import com.facebook.inject.AbstractProvider;

/**
 * Provider for DatabaseWrapper whose get() returns null instead of building an instance.
 */
public class DatabaseWrapperMethodAutoProvider extends AbstractProvider<DatabaseWrapper>
{
    @Override
    public DatabaseWrapper get()
    {
        return null;
    }
}
