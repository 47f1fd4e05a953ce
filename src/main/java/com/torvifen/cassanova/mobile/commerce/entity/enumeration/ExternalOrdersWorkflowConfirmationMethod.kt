/*
 * Two confirmation methods for the external orders workflow: AUTOMATIC or EXPLICIT.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class ExternalOrdersWorkflowConfirmationMethod {
    AUTOMATIC,
    EXPLICIT
}
