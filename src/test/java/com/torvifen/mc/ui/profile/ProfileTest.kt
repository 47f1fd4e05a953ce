/*
 * Robolectric tests of the profile, address and sales-point screens, run with FakeGeocoder
 * shadowing the platform Geocoder. Each test logs in or signs up, switches to the other tab and
 * reaches the screen under test. mainHost, tab, destination and screen read the nested
 * NavHostFragments, both to check where navigation ended and to reach the current fragment.
 * Dialogs are filled and answered through OrdersSupport, the card page is posted to over
 * HttpURLConnection, and the intents the activity started are read from its shadow.
 */
package com.torvifen.mc.ui.profile

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.navigator.FiNavigator
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.ui.address.AddressViewModel
import com.torvifen.mc.ui.createOrder.CreateOrderViewModel
import com.torvifen.mc.ui.dialog.InputDialog
import com.torvifen.mc.ui.orders.OrdersSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** Geocodes any text or point to one street in Milan (the platform geocoder needs Google's servers). */
@Implements(Geocoder::class)
class FakeGeocoder {
    companion object {
        /**
         * Set on typed searches only and never reset, so it keeps its value from one test to the
         * next; read by the typed-address test.
         */
        var query: String? = null
    }

    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> = listOf(Address(Locale.ITALY).apply {
        if (name.isNotEmpty()) query = name
        thoroughfare = "Via Roma"; subThoroughfare = "5"; locality = "Milano"; postalCode = "20121"; countryCode = "IT"
        latitude = 45.46; longitude = 9.19; setAddressLine(0, "Via Roma 5, 20121 Milano MI, Italia")
    })

    /**
     * A reverse lookup reuses the name lookup with an empty name, getting the same address without
     * touching query.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> = getFromLocationName("", max)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeGeocoder::class])
class ProfileTest {

    private lateinit var activity: MainActivity

    /**
     * Runs before each test: puts an integer under com.google.android.gms.version in the app's
     * manifest meta-data, which Google Play services libraries check for, and creates the Bundle
     * when the app has none.
     */
    @org.junit.Before
    fun playServicesVersionMetaData() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = (info.metaData ?: android.os.Bundle()).apply { putInt("com.google.android.gms.version", 12451000) }
    }

    private val mainHost get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    /**
     * The NavHostFragment two primaryNavigationFragment levels below mainHost; destination and
     * screen read from it, and each !! throws if no fragment is primary yet.
     */
    private val tab get() = mainHost.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as NavHostFragment
    private val destination get() = tab.navController.currentDestination?.id
    private val screen: Fragment get() = tab.childFragmentManager.primaryNavigationFragment!!

    private lateinit var ui: OrdersSupport

    /** Logs in as Anna (or signs up a new customer), buys from Centro Shop and opens the other tab. */
    private fun enter(newCustomer: Boolean) {
        activity = TestApp.launch()
        ui = OrdersSupport(activity)
        ui.enter(if (newCustomer) R.id.signUpButton else R.id.loginButton)
        ui.click(R.id.bottom_nav_item_other)
    }

    private fun openProfile(newCustomer: Boolean = false) {
        enter(newCustomer)
        ui.click("My profile")
        assertEquals(R.id.profileFragment, destination)
    }

    private fun edit(field: Int, value: String) {
        ui.click(field)
        // Clicking a field opens an InputDialog among the current screen's child fragments; the
        // last one is taken, so an older one still attached doesn't get the text.
        val input = screen.childFragmentManager.fragments.filterIsInstance<InputDialog>().last()
        input.dialog!!.findViewById<EditText>(R.id.inputDialogEditText).setText(value)
        ui.answer(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun profileShowsTheBackendCustomerWithCards() {
        openProfile()
        ui.assertShown("anna@example.com", "Anna Rossi", "+39 333 1234567", "Via Dante 10")
        assertTrue("Something went wrong" !in ui.texts())
        // Both card fields, one per payment type, show for the logged-in customer.
        assertEquals(View.VISIBLE, ui.find<View>(R.id.profileTsPayCardTextInputLayout).visibility)
        assertEquals(View.VISIBLE, ui.find<View>(R.id.profileStripeCardTextInputLayout).visibility)
    }

    @Test
    fun nameAndPhoneAreSavedAndShownAgain() {
        openProfile(newCustomer = true)
        edit(R.id.profileNameTextView, "Bruno Verdi")
        edit(R.id.profilePhoneTextView, "+39 02 7654321")
        ui.assertShown("Bruno Verdi", "+39 02 7654321")
        // Turns the spinner on by hand, then calls its private mListener through reflection, as a
        // pull gesture would, since SwipeRefreshLayout has no public getter for it.
        val spinner = ui.find<SwipeRefreshLayout>(R.id.loadingSpinner).apply { isRefreshing = true }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(spinner) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestApp.settle()
        // After the reload, the spinner must be off and the saved name and phone still shown.
        assertTrue(!spinner.isRefreshing)
        ui.assertShown("Bruno Verdi", "+39 02 7654321")
    }

    @Test
    fun tsPayCardPageSavesTheCard() {
        openProfile(newCustomer = true)
        ui.click(R.id.profileTsPayCardTextView)
        assertEquals(R.id.profileTsPayFragment, destination)
        val web = ui.find<WebView>(R.id.tsPayWebView)
        // The card page the WebView loaded last; the test posts a card number to it directly, as
        // submitting the page's form would.
        val cardPage = shadowOf(web).lastLoadedUrl
        (URL(cardPage).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("card=4242424242424242".toByteArray()) }
            assertEquals(200, responseCode)
        }
        // Hands the WebView client the return address with status=ok, as if the page had moved
        // there; the app must then go back to the profile.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://www.shop-return.example/?status=ok")
        TestApp.settle()
        assertEquals(R.id.profileFragment, destination)
        ui.assertShown("VISA **** 4242")
    }

    @Test
    fun typedAddressIsGeocodedConfirmedAndSaved() {
        openProfile(newCustomer = true)
        ui.click(R.id.profileAddressTextView)
        assertEquals(R.id.profileAddressFragment, destination)
        // Confirming the empty form must be refused with address_not_valid; the positive answer
        // closes that dialog.
        ui.click(R.id.confirmButton)
        assertEquals(activity.getString(R.string.address_not_valid), ui.dialog()!!.findViewById<TextView>(android.R.id.message).text.toString())
        ui.answer(DialogInterface.BUTTON_POSITIVE)
        ui.find<EditText>(R.id.streetEditText).setText("via roma 5")
        ui.find<EditText>(R.id.cityEditText).setText("milano")
        ui.click(R.id.searchButton)
        // The search text is street and city joined with one space, as typed.
        assertEquals("via roma 5 milano", FakeGeocoder.query)
        // The form is then refilled from the geocoded address, with its own case and a postal code
        // that was never typed.
        assertEquals("Via Roma 5", ui.find<EditText>(R.id.streetEditText).text.toString())
        assertEquals("20121", ui.find<EditText>(R.id.zipCodeEditText).text.toString())
        ui.click(R.id.confirmButton)
        assertEquals(R.id.profileFragment, destination)
        ui.assertShown("Via Roma 5 20121 Milano")
    }

    @Test
    fun createOrderAddressIsSavedAsDefaultWhenTheCustomerSaysYes() {
        enter(newCustomer = true)
        // Goes straight into the create-order flow and then to its address step by action, without
        // a cart.
        FiNavigator.navigateToCreateOrder(); TestApp.settle()
        mainHost.navController.navigate(R.id.actionCreateOrderToAddress); TestApp.settle()
        ui.find<EditText>(R.id.streetEditText).setText("via roma 5")
        ui.click(R.id.searchButton)
        ui.click(R.id.confirmButton)
        // A new customer who picks an address while ordering is asked whether to keep it; yes must
        // return to createOrderFragment.
        assertEquals(activity.getString(R.string.save_customer_new_address), ui.dialog()!!.findViewById<TextView>(android.R.id.message).text.toString())
        ui.answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.createOrderFragment, mainHost.navController.currentDestination?.id)
        // The ViewModel scoped to the createOrderNavigation graph, read to check that the chosen
        // street reached the order state.
        val createOrder = ViewModelProvider(mainHost.navController.getViewModelStoreOwner(R.id.createOrderNavigation))[CreateOrderViewModel::class.java]
        assertEquals("Via Roma 5", createOrder.viewState.address?.street)
        activity.onBackPressed(); TestApp.settle()
        ui.click("My profile")
        ui.assertShown("Via Roma 5 20121 Milano")
    }

    @Test
    fun deniedLocationPermissionHidesCenterAndCenteringFails() {
        openProfile()
        ui.click(R.id.profileAddressTextView)
        // Held in a local so that the ViewModel below belongs to the same fragment that got the
        // denial.
        val fragment = screen
        // Hands the fragment a denied coarse-location result under request code 4701 directly, as
        // the system would after its prompt.
        fragment.onRequestPermissionsResult(4701, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        TestApp.settle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.centerMapButton).visibility)
        // The first emission of centerMap must carry McException.RequiredPermissionDenied;
        // otherwise the error's text becomes the failure message.
        val error = ViewModelProvider(fragment)[AddressViewModel::class.java].centerMap().blockingFirst().exception
        assertTrue("$error", error is McException.RequiredPermissionDenied)
    }

    @Test
    fun grantedLocationPermissionShowsCenter() {
        // Granted before launch, so the address screen finds the permission already held and shows
        // the center button.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        openProfile()
        ui.click(R.id.profileAddressTextView)
        assertEquals(View.VISIBLE, ui.find<View>(R.id.centerMapButton).visibility)
    }

    @Test
    fun salesPointDetailCallsMailsAndOpensTheMap() {
        enter(newCustomer = false)
        ui.click("Sales points")
        // Waits for the sales-point list, then picks the card whose views include a TextView with
        // that shop's name and presses its details button.
        OrdersSupport.await { OrdersSupport.all(activity.window.decorView).first { it.id == R.id.cardView && OrdersSupport.all(it).any { t -> t is TextView && t.text == "Centro Shop" } } }
            .findViewById<View>(R.id.detailsButton).performClick()
        TestApp.settle()
        ui.assertShown("Via Roma 1, 20121 Milano")
        // Each nextStartedActivity call returns and removes an intent the activity started, so
        // each check follows its own click.
        val app = shadowOf(activity)
        ui.click(R.id.phoneButton)
        app.nextStartedActivity.run { assertEquals(Intent.ACTION_DIAL, action); assertEquals("tel:+39 02 1111111", data.toString()) }
        ui.click(R.id.mailButton)
        app.nextStartedActivity.run { assertEquals(Intent.ACTION_SENDTO, action); assertEquals("mailto:centro@shop.example", data.toString()) }
        ui.click(R.id.addressTextView)
        app.nextStartedActivity.run { assertEquals(Intent.ACTION_VIEW, action); assertTrue(data.toString(), data.toString().startsWith("geo:45.4668,9.1905")) }
    }
}
