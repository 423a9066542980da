/*
 * Provider for PerfInstrumentationTable whose get() always returns null, so resolving through it
 * yields no table instance.
 */
package com.meltelio.storage;

import com.facebook.inject.AbstractProvider;
import com.meltelio.storage.table.PerfInstrumentationTable;

public class PerfInstrumentationTableMethodAutoProvider extends AbstractProvider<PerfInstrumentationTable>
{
    @Override
    public PerfInstrumentationTable get()
    {
        return null;
    }
}
