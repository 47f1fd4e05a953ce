/*
 * Tags that tell OtherFeature entries apart, one per menu feature kind.
 */
package com.torvifen.mc.model.mc

enum class OtherFeatureEnum(
) {
    LOGIN, LOGOUT, SALES_POINTS, NEWS, CONTENT, GALLERY, MY_ID, PROFILE, CREDIT, POINTS_PROGRAMS, TERMS_AND_CONDITIONS
}
