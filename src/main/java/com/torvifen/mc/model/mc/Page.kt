package com.torvifen.mc.model.mc

class Page<T>(val totalCount: Int, val records: List<T>, val recordsSize: Int? = null)
