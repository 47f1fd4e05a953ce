/*
 * A snapshot of permission results, split by state.
 */
package com.torvifen.mc.model.mc

data class Permissions(
    val requested: List<Permission.Requested>,
    val granted: List<Permission.Granted>,
    val denied: List<Permission.Denied>
) {
    /**
     * Matches entries by name only. An empty requested list gives false, even though all() would
     * be true.
     */
    val allGranted = requested.all{ requestedPermission ->
        granted.any { it.name == requestedPermission.name}
    } && requested.isNotEmpty()

    companion object {
        fun empty() = Permissions(emptyList(), emptyList(), emptyList())
    }
}
