/*
 * A page of results taken from a larger total.
 */
package com.torvifen.mc.model.mc

class Page<T>(val totalCount: Int, val records: List<T>, val recordsSize: Int? = null)
{
    var offset: Int = 0

    /**
     * Uses recordsSize in place of records.size when it is set. For example, offset 20 with 10
     * records and a total of 30 gives 30 < 30, so it is false.
     */
    val hasNext get() = offset + (recordsSize ?: records.size) < totalCount

    constructor(totalCount: Int, records: List<T>, recordsSize: Int?, offset: Int) : this(totalCount, records, recordsSize) {
        this.offset = offset
    }
}
