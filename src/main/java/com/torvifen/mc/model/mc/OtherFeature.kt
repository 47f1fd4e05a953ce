/*
 * Defines the fixed set of entries for the "other" features menu. Each entry pairs an
 * OtherFeatureEnum tag with a display title and an optional drawable icon. Singleton entries
 * resolve their title once, on first access, while Logout, Content and Link build a fresh instance
 * carrying their own data.
 */
package com.torvifen.mc.model.mc

import com.torvifen.mc.core.R
import com.torvifen.mc.singleton.getString

/**
 * The icon defaults to null, and only Login and Logout leave it unset.
 */
sealed class OtherFeature(
    val feature: OtherFeatureEnum,
    val title: String,
    val icon: Int? = null
) {
    object Login : OtherFeature(OtherFeatureEnum.LOGIN, getString(R.string.other_login))
    class Logout(val username: String) :
        OtherFeature(OtherFeatureEnum.LOGOUT, getString(R.string.other_logout))
    object SalesPoints : OtherFeature(OtherFeatureEnum.SALES_POINTS, getString(R.string.other_sales_points), R.drawable.ic_location)
    object News : OtherFeature(OtherFeatureEnum.NEWS, getString(R.string.other_news), R.drawable.ic_news)
    /**
     * The title comes from the caller rather than string resources, so each content item can show
     * its own name.
     */
    class Content(val contentId: Long, title: String) : OtherFeature(OtherFeatureEnum.CONTENT, title, R.drawable.ic_content)
    object Gallery : OtherFeature(OtherFeatureEnum.GALLERY, getString(R.string.other_gallery), R.drawable.ic_gallery)
    object MyId : OtherFeature(OtherFeatureEnum.MY_ID, getString(R.string.other_my_id), R.drawable.ic_profile)
    object MyProfile : OtherFeature(OtherFeatureEnum.PROFILE, getString(R.string.other_my_profile), R.drawable.ic_profile)
    object Credit : OtherFeature(OtherFeatureEnum.CREDIT, getString(R.string.other_credit), R.drawable.ic_credit)
    object PointsPrograms :
        OtherFeature(OtherFeatureEnum.POINTS_PROGRAMS, getString(R.string.other_points_programs), R.drawable.ic_points_program)
    /**
     * Always tagged TERMS_AND_CONDITIONS with the matching title, whatever url it carries.
     */
    class Link(val url: String) :
        OtherFeature(OtherFeatureEnum.TERMS_AND_CONDITIONS, getString(R.string.other_terms_and_conditions), R.drawable.ic_content)
}
