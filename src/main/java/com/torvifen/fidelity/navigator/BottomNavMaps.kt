/*
 * Declares SparseArray tables that map bottom navigation item ids to FragInfo entries. Each entry
 * pairs an item id with the navigation graph that tab opens and a tag that getFragmentTag computes
 * from the same id. The three tables differ only in which tabs they hold, and bottomNavMap picks
 * the one in use. Changing the tab set therefore means pointing bottomNavMap at another table or
 * editing that table's puts. Each table is built once, as a top-level property.
 */
package com.torvifen.fidelity.navigator

import android.util.SparseArray

import com.torvifen.fidelity.R
import com.torvifen.mc.common.navigation.FragInfo
import com.torvifen.mc.common.navigation.getFragmentTag

/**
 * Each key repeats its FragInfo id, and the tag is derived from that same id; putting a repeated
 * key replaces the earlier entry. SparseArray iterates by ascending key, not by put order.
 */
val bottomNavMapMc = SparseArray<FragInfo>().apply {
    // Home is the only entry here that bottomNavMapMcNoHome lacks; its graph is nav_graph_home.
    put(R.id.bottom_nav_item_home, FragInfo(R.id.bottom_nav_item_home, R.navigation.nav_graph_home, getFragmentTag(R.id.bottom_nav_item_home)))
    put(R.id.bottom_nav_item_products, FragInfo(R.id.bottom_nav_item_products, R.navigation.nav_graph_products, getFragmentTag(R.id.bottom_nav_item_products)))
    // Products, cart and orders carry the same graphs in both Mc tables, so switching between
    // those two tables changes no graph for these three tabs.
    put(R.id.bottom_nav_item_cart, FragInfo(R.id.bottom_nav_item_cart, R.navigation.nav_graph_cart, getFragmentTag(R.id.bottom_nav_item_cart)))
    put(R.id.bottom_nav_item_orders, FragInfo(R.id.bottom_nav_item_orders, R.navigation.nav_graph_orders, getFragmentTag(R.id.bottom_nav_item_orders)))
    put(R.id.bottom_nav_item_other, FragInfo(R.id.bottom_nav_item_other, R.navigation.nav_graph_other, getFragmentTag(R.id.bottom_nav_item_other)))
}

/**
 * Like bottomNavMapMc with the home tab dropped and news added; both maps hold five entries.
 */
val bottomNavMapMcNoHome = SparseArray<FragInfo>().apply {
    put(R.id.bottom_nav_item_products, FragInfo(R.id.bottom_nav_item_products, R.navigation.nav_graph_products, getFragmentTag(R.id.bottom_nav_item_products)))
    put(R.id.bottom_nav_item_cart, FragInfo(R.id.bottom_nav_item_cart, R.navigation.nav_graph_cart, getFragmentTag(R.id.bottom_nav_item_cart)))
    put(R.id.bottom_nav_item_orders, FragInfo(R.id.bottom_nav_item_orders, R.navigation.nav_graph_orders, getFragmentTag(R.id.bottom_nav_item_orders)))
    put(R.id.bottom_nav_item_news, FragInfo(R.id.bottom_nav_item_news, R.navigation.nav_graph_news, getFragmentTag(R.id.bottom_nav_item_news)))
    put(R.id.bottom_nav_item_other, FragInfo(R.id.bottom_nav_item_other, R.navigation.nav_graph_other, getFragmentTag(R.id.bottom_nav_item_other)))
}

/**
 * Shares only home, news and other with the tables above; its sales points and gallery tabs are
 * the only entries using nav_graph_sales_points and nav_graph_gallery.
 */
val bottomNavMapFi = SparseArray<FragInfo>().apply {
    put(R.id.bottom_nav_item_home, FragInfo(R.id.bottom_nav_item_home, R.navigation.nav_graph_home, getFragmentTag(R.id.bottom_nav_item_home)))
    put(R.id.bottom_nav_item_news, FragInfo(R.id.bottom_nav_item_news, R.navigation.nav_graph_news, getFragmentTag(R.id.bottom_nav_item_news)))
    put(R.id.bottom_nav_item_sales_points, FragInfo(R.id.bottom_nav_item_sales_points, R.navigation.nav_graph_sales_points, getFragmentTag(R.id.bottom_nav_item_sales_points)))
    put(R.id.bottom_nav_item_gallery, FragInfo(R.id.bottom_nav_item_gallery, R.navigation.nav_graph_gallery, getFragmentTag(R.id.bottom_nav_item_gallery)))
    put(R.id.bottom_nav_item_other, FragInfo(R.id.bottom_nav_item_other, R.navigation.nav_graph_other, getFragmentTag(R.id.bottom_nav_item_other)))
}

/**
 * BottomNavigator passes this map on, so its products, cart and orders ids must be keys here;
 * bottomNavMapMc also has all three, bottomNavMapFi none.
 */
val bottomNavMap = bottomNavMapMcNoHome
