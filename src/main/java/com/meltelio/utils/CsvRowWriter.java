/*
 * Callback that writes one item as CSV output; CsvSerializer calls it once per item.
 */
package com.meltelio.utils;

import au.com.bytecode.opencsv.CSVWriter;

public interface CsvRowWriter<T> {
    void writeRow(T item, CSVWriter writer);
}
