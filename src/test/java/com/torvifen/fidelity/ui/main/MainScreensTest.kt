package com.torvifen.fidelity.ui.main

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainScreensTest {

    private lateinit var activity: MainActivity

    private val mainHost get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    private val tab get() = mainHost.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as NavHostFragment
    private val tabDestination get() = tab.navController.currentDestination?.id
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    private fun dialog() = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }
    private fun roots(): List<View> = listOfNotNull(activity.window.decorView, dialog()?.window?.decorView)
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    private fun texts() = roots().flatMap { all(it) }.filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
    private fun <T : View> find(id: Int): T = roots().reversed().flatMap { all(it) }.first { it.id == id && it.isShown } as T
    private fun assertShown(vararg expected: String) = expected.forEach { assertTrue("$it not in ${texts()}", texts().any { t -> it in t }) }

    private fun click(text: String) {
        var view: View? = roots().reversed().flatMap { all(it) }.first { it.isShown && it is TextView && it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        TestApp.settle()
    }

    private fun clickIn(root: View, text: String) {
        var view: View? = all(root).firstOrNull { it is TextView && it.text.toString() == text } ?: error("$text not in ${all(root).filterIsInstance<TextView>().map { it.text }}")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        TestApp.settle()
    }

    private fun click(id: Int) = find<View>(id).performClick().also { TestApp.settle() }

    private fun back() = activity.onBackPressed().also { TestApp.settle() }

    private fun enter(login: Boolean, intent: Intent? = null) {
        FiNavigator.bottomNavigator = null
        activity = if (intent == null) TestApp.launch() else Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { TestApp.settle() }
        if (login) {
            click(R.id.loginButton)
            find<EditText>(R.id.emailEditText).setText("anna@example.com")
            find<EditText>(R.id.passwordEditText).setText("secret")
            click(R.id.loginButton)
        } else {
            click(R.id.tryButton)
        }
        repeat(10) { if ("Centro Shop" !in texts()) TestApp.settle() }
        click("Centro Shop")
        click(R.id.saveButton)
        assertEquals(R.id.mainFragment, mainHost.navController.currentDestination?.id)
    }

    @Test
    fun tabsKeepTheirStacksBackReturnsToThePreviousTabReselectPopsToStart() {
        enter(login = false)
        assertEquals(R.id.productsCategoriesFragment, tabDestination)
        click(R.id.bottom_nav_item_news)
        click("New summer menu")
        assertEquals(R.id.newsDetailFragment, tabDestination)
        click(R.id.bottom_nav_item_other)
        assertEquals(R.id.otherFragment, tabDestination)
        back()
        assertEquals(R.id.newsDetailFragment, tabDestination)
        click(R.id.bottom_nav_item_news)
        assertEquals(R.id.bottomNewsFragment, tabDestination)
        back()
        assertEquals(R.id.productsCategoriesFragment, tabDestination)
    }

    @Test
    fun eachNewsListOpensItsItem() {
        enter(login = false)
        click(R.id.bottom_nav_item_news)
        listOf(NewsListAllFragment::class.java to "10% off pizzas", NewsListNewsFragment::class.java to "New summer menu", NewsListDiscountsFragment::class.java to "10% off pizzas")
            .forEachIndexed { page, (type, title) ->
                find<ViewPager>(R.id.viewPager).currentItem = page
                TestApp.settle()
                clickIn(screen.childFragmentManager.fragments.last { type.isInstance(it) }.requireView(), title)
                assertEquals(R.id.newsDetailFragment, tabDestination)
                assertShown(title)
                back()
            }
        assertEquals(R.id.bottomNewsFragment, tabDestination)
    }

    @Test
    fun filterHidesTheNewsOfDeselectedSalesPoints() {
        enter(login = false)
        click(R.id.bottom_nav_item_news)
        assertShown("10% off pizzas")
        click(R.id.filterImageButton)
        val dialog = dialog() as AlertDialog
        val position = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it) == "Centro Shop" }
        dialog.listView.performItemClick(dialog.listView.getChildAt(position), position, position.toLong())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.settle()
        assertEquals(View.VISIBLE, find<View>(R.id.filterSetView).visibility)
        assertTrue("10% off pizzas" !in texts())
    }

    @Test
    fun otherMenuOpensEachFeature() {
        enter(login = true)
        click(R.id.bottom_nav_item_other)
        listOf(
            "Gallery" to "The counter", "Sales points" to "Harbour Cafe", "News" to "New summer menu",
            "About us" to "Our story"
        ).forEach { (feature, shown) ->
            click(feature)
            assertShown(shown)
            back()
            assertEquals(R.id.otherFragment, tabDestination)
        }
        click("About us")
        click("Our story")
        assertShown("Since 1980 in the heart of town.")
        back()
        back()
        click("My ID")
        assertTrue(find<ImageView>(R.id.qrImageView).drawable != null)
        back()
        click("My profile")
        assertEquals(R.id.profileFragment, tabDestination)
        back()
        click("Logout")
        assertEquals(R.id.welcomeFragment, mainHost.navController.currentDestination?.id)
    }

    @Test
    fun pointsProgramShowsItsPrizes() {
        enter(login = true)
        click(R.id.bottom_nav_item_other)
        click("Points programs")
        click("Pizza lovers")
        assertEquals(R.id.pointsProgramDetailFragment, tabDestination)
        assertShown("Free Margherita", "Apron", "250")
    }

    @Test
    fun creditShowsTheAccountsAndTheirTransactions() {
        enter(login = true)
        click(R.id.bottom_nav_item_other)
        click("Credit")
        assertShown("Centro Shop", "Harbour Cafe")
        click("Centro Shop")
        assertEquals(R.id.creditTransactionsFragment, tabDestination)
        assertShown("INITIAL_AMOUNT", "RELOAD", "SALE")
    }

    @Test
    fun transactionNotificationOnColdStartOpensCredit() {
        enter(login = true, intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("TRANSACTION", "1"))
        TestApp.settle()
        assertEquals(R.id.prepaidAccountsFragment, tabDestination)
    }

    @Test
    fun listThatFailsToLoadShowsTheErrorAndStopsSpinning() {
        enter(login = true)
        click(R.id.bottom_nav_item_other)
        val backend = TestApp.backend
        val port = System.getProperty("backend.url").substringAfterLast(':').trimEnd('/').toInt()
        backend.stop()
        try {
            click("Gallery")
            assertTrue(texts().any { it == activity.getString(R.string.mc_error_io) || it == activity.getString(R.string.mc_error_no_network) })
            assertTrue(!find<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshSpinner).isRefreshing)
        } finally {
            backend.start(port)
        }
    }
}
