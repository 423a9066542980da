/*
 * Describes an item by a string array of columns and an integer version.
 */
package com.meltelio.cache;

public abstract interface TableDefinition
{
    public String[] getColumns();
    public int getVersion();
}
