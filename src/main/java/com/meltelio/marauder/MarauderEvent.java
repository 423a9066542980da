package com.meltelio.marauder;

/**
 * An event of the Marauder upload format, for the rows that sync through it.
 */
public class MarauderEvent {
}
