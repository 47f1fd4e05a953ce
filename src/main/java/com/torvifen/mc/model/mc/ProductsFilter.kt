/*
 * Optional category id and search text for filtering products; either may be null.
 */
package com.torvifen.mc.model.mc

class ProductsFilter(
    val categoryId: String?,
    val query: String?
)
