/*
 * Drives MainActivity through the main screens as a user would. Each test launches a new activity,
 * enters the app as a guest or as a signed-in customer, then clicks by text or view id and checks
 * the current destination of the selected tab. Navigation state is read by walking nested
 * NavHostFragments, from the activity's host down to the current tab. Every click ends with
 * TestApp.settle, so assertions see the screen after the stub's answers have arrived, and the
 * expected texts are the stub's data.
 */
package com.torvifen.fidelity.ui.main

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.fidelity.ui.news.list.NewsListAllFragment
import com.torvifen.fidelity.ui.news.list.NewsListDiscountsFragment
import com.torvifen.fidelity.ui.news.list.NewsListNewsFragment
import com.torvifen.mc.ui.orders.OrdersSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainScreensTest {

    private lateinit var activity: MainActivity

    /**
     * This is the activity's top-level host; once enter has run, its destination is the main
     * screen.
     */
    private val mainHost get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    /**
     * The main host's primary navigation fragment holds the tabs, and that fragment's own primary
     * navigation fragment is the selected tab's NavHostFragment; the !! throws if this is read
     * before the main screen is shown.
     */
    private val tab get() = mainHost.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as NavHostFragment
    private val tabDestination get() = tab.navController.currentDestination?.id
    /**
     * This is the fragment currently shown inside the selected tab.
     */
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    private lateinit var ui: OrdersSupport

    /**
     * Finds the first TextView under root whose text equals text exactly, then climbs to its
     * nearest clickable ancestor, so a click on a row reaches the row even when its label is not
     * clickable itself.
     */
    private fun clickIn(root: View, text: String) {
        var view: View? = OrdersSupport.all(root).firstOrNull { it is TextView && it.text.toString() == text } ?: error("$text not in $root")
        // If nothing up the parent chain is clickable, the view ends as null and the !! below
        // throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        // Settling after the click lets navigation and loading finish before the next assertion.
        TestApp.settle()
    }

    /**
     * Launches a new activity, using the given intent when one is passed, then passes the welcome
     * screen through either the login or the try button and checks that the main screen is
     * reached.
     */
    private fun enter(login: Boolean, intent: Intent? = null) {
        // The intent path skips TestApp.launch, so the process-wide navigator is cleared here as
        // well.
        FiNavigator.bottomNavigator = null
        activity = if (intent == null) TestApp.launch() else Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { TestApp.settle() }
        ui = OrdersSupport(activity)
        ui.enter(if (login) R.id.loginButton else R.id.tryButton)
        assertEquals(R.id.mainFragment, mainHost.navController.currentDestination?.id)
    }

    /**
     * Trace: the products tab, then a news detail, then Other. Back returns to the news tab, still
     * on its detail. Reselecting news pops it to its start, and back then returns to the products
     * tab.
     */
    @Test
    fun tabsKeepTheirStacksBackReturnsToThePreviousTabReselectPopsToStart() {
        enter(login = false)
        assertEquals(R.id.productsCategoriesFragment, tabDestination)
        ui.click(R.id.bottom_nav_item_news)
        ui.click("New summer menu")
        assertEquals(R.id.newsDetailFragment, tabDestination)
        ui.click(R.id.bottom_nav_item_other)
        assertEquals(R.id.otherFragment, tabDestination)
        ui.back()
        assertEquals(R.id.newsDetailFragment, tabDestination)
        ui.click(R.id.bottom_nav_item_news)
        assertEquals(R.id.bottomNewsFragment, tabDestination)
        ui.back()
        assertEquals(R.id.productsCategoriesFragment, tabDestination)
    }

    @Test
    fun eachNewsListOpensItsItem() {
        enter(login = false)
        ui.click(R.id.bottom_nav_item_news)
        // Each pair is taken in order as a ViewPager page index, naming the list fragment type on
        // that page and a title that list shows; the all and discounts lists both show the pizza
        // offer.
        listOf(NewsListAllFragment::class.java to "10% off pizzas", NewsListNewsFragment::class.java to "New summer menu", NewsListDiscountsFragment::class.java to "10% off pizzas")
            .forEachIndexed { page, (type, title) ->
                ui.find<ViewPager>(R.id.viewPager).currentItem = page
                TestApp.settle()
                // The list fragment is looked up by type among the news screen's children, taking
                // the last match, and the title is clicked inside that fragment's view only.
                clickIn(screen.childFragmentManager.fragments.last { type.isInstance(it) }.requireView(), title)
                assertEquals(R.id.newsDetailFragment, tabDestination)
                ui.assertShown(title)
                // Back returns to the news pager so the next page can be tried.
                ui.back()
            }
        assertEquals(R.id.bottomNewsFragment, tabDestination)
    }

    /**
     * The pizza offer must disappear once Centro Shop is toggled off in the filter dialog and the
     * choice is confirmed, and the view marking a set filter must show.
     */
    @Test
    fun filterHidesTheNewsOfDeselectedSalesPoints() {
        enter(login = false)
        ui.click(R.id.bottom_nav_item_news)
        ui.assertShown("10% off pizzas")
        ui.click(R.id.filterImageButton)
        val dialog = ui.dialog() as AlertDialog
        // The position of Centro Shop is looked up in the adapter rather than assumed.
        val position = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it) == "Centro Shop" }
        // The item click toggles the entry as a tap on the row would, and the positive button then
        // confirms it.
        dialog.listView.performItemClick(dialog.listView.getChildAt(position), position, position.toLong())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.settle()
        assertEquals(View.VISIBLE, ui.find<View>(R.id.filterSetView).visibility)
        assertTrue("10% off pizzas" !in ui.texts())
    }

    /**
     * Each Other entry must open a screen showing a known text, and back must return to Other.
     * After that, the About us detail, the QR code, the profile and logout are checked in turn.
     */
    @Test
    fun otherMenuOpensEachFeature() {
        enter(login = true)
        ui.click(R.id.bottom_nav_item_other)
        listOf(
            "Gallery" to "The counter", "Sales points" to "Harbour Cafe", "News" to "New summer menu",
            "About us" to "Our story"
        ).forEach { (feature, shown) ->
            ui.click(feature)
            ui.assertShown(shown)
            ui.back()
            assertEquals(R.id.otherFragment, tabDestination)
        }
        ui.click("About us")
        ui.click("Our story")
        ui.assertShown("Since 1980 in the heart of town.")
        ui.back()
        // Two backs leave the story detail and then About us, returning to Other.
        ui.back()
        ui.click("My ID")
        assertTrue(ui.find<ImageView>(R.id.qrImageView).drawable != null)
        ui.back()
        ui.click("My profile")
        assertEquals(R.id.profileFragment, tabDestination)
        ui.back()
        ui.click("Logout")
        // Logout leaves the main screen, so the welcome destination is checked on the top-level
        // host, not on the tab.
        assertEquals(R.id.welcomeFragment, mainHost.navController.currentDestination?.id)
    }

    @Test
    fun pointsProgramShowsItsPrizes() {
        enter(login = true)
        ui.click(R.id.bottom_nav_item_other)
        ui.click("Points programs")
        ui.click("Pizza lovers")
        assertEquals(R.id.pointsProgramDetailFragment, tabDestination)
        ui.assertShown("Free Margherita", "Apron", "250")
    }

    @Test
    fun creditShowsTheAccountsAndTheirTransactions() {
        enter(login = true)
        ui.click(R.id.bottom_nav_item_other)
        ui.click("Credit")
        ui.assertShown("Centro Shop", "Harbour Cafe")
        ui.click("Centro Shop")
        assertEquals(R.id.creditTransactionsFragment, tabDestination)
        ui.assertShown("INITIAL_AMOUNT", "RELOAD", "SALE")
    }

    /**
     * A TRANSACTION extra in the launch intent must put the tab on the prepaid accounts list once
     * the app is entered.
     */
    @Test
    fun transactionNotificationOnColdStartOpensCredit() {
        enter(login = true, intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("TRANSACTION", "1"))
        // A further settle lets the navigation started by the extra finish after enter has reached
        // the main screen.
        TestApp.settle()
        assertEquals(R.id.prepaidAccountsFragment, tabDestination)
    }

    /**
     * Stops the backend so that the gallery load fails, then expects an I/O or no-network error
     * text and a spinner that is no longer refreshing.
     */
    @Test
    fun listThatFailsToLoadShowsTheErrorAndStopsSpinning() {
        enter(login = true)
        ui.click(R.id.bottom_nav_item_other)
        val backend = TestApp.backend
        // The port is parsed back from backend.url: for a URL ending in :41234/,
        // substringAfterLast gives 41234/ and trimEnd leaves 41234.
        val port = System.getProperty("backend.url").substringAfterLast(':').trimEnd('/').toInt()
        backend.stop()
        try {
            ui.click("Gallery")
            assertTrue(ui.texts().any { it == activity.getString(R.string.mc_error_io) || it == activity.getString(R.string.mc_error_no_network) })
            assertTrue(!ui.find<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshSpinner).isRefreshing)
        } finally {
            // Restarting on the same port keeps backend.url valid for later tests, which share
            // TestApp's backend in this JVM.
            backend.start(port)
        }
    }
}
