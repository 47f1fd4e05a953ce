/*
 * Drives MainActivity under Robolectric through the welcome, sign-up, login, recovery and Facebook
 * screens, and checks which navigation destination each step ends on. Every test launches the app
 * through TestApp. The host getters then re-read the navigation controller and the shown fragment
 * on each use, so after a navigation they resolve against the new screen. Clicks go through
 * helpers that call TestApp.settle() afterwards, so the next assertion sees the result. Network
 * failures come from withBackendDown, which always restarts the backend on its original port. The
 * Facebook test builds a login result with the SDK's own classes and hands it to the shown
 * fragment.
 */
package com.torvifen.mc.ui.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import arrow.core.Either
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.google.android.material.textfield.TextInputLayout
import com.torvifen.fidelity.R
import com.torvifen.fidelity.TestApp
import com.torvifen.fidelity.ui.main.MainActivity
import com.torvifen.fidelity.ui.salesPoints.SalesPointsAdapter
import com.torvifen.fidelity.ui.salesPoints.SalesPointsViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {

    private lateinit var activity: MainActivity

    /**
     * The destination is null while the controller has none, which fails any assertEquals against
     * a destination id.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    private val destination get() = host.navController.currentDestination?.id
    /**
     * The host's primary navigation fragment is the screen now shown. The !! makes a lookup fail
     * at once when no screen is there.
     */
    private val fragment: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
    /**
     * Searches only the shown fragment, so an id used on several screens, such as emailEditText or
     * loginButton, resolves to the one on screen.
     */
    private fun <V : View> view(id: Int): V = fragment.requireView().findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick().also { TestApp.settle() }
    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)
    /**
     * Returns null when the layout shows no error, and otherwise the error text exactly as set,
     * including whitespace.
     */
    private fun error(id: Int) = view<TextInputLayout>(id).error?.toString()
    private fun string(id: Int) = activity.getString(id)
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Stores the launched activity that every getter goes through, so calling start() again inside
     * a test relaunches the app and checks what a restart shows.
     */
    private fun start(): MainActivity = TestApp.launch().also { activity = it }

    private fun withBackendDown(block: () -> Unit) {
        val backend = TestApp.backend
        val port = System.getProperty("backend.url").substringAfterLast(':').trimEnd('/').toInt()
        backend.stop()
        try {
            block()
        } finally {
            // Runs in finally, so later tests get a running backend even when an assertion inside
            // block throws.
            backend.start(port)
        }
    }

    private fun welcomeTo(buttonId: Int) {
        start()
        // Checks the start screen before clicking, so a different start destination fails here
        // rather than at a later, less clear step.
        assertEquals(R.id.welcomeFragment, destination)
        click(buttonId)
    }

    @Test
    fun newUserStartsOnWelcome() {
        start()
        assertEquals(R.id.welcomeFragment, destination)
    }

    @Test
    fun signUpChoosesSalesPointsThenMainAndRestartGoesToMain() {
        welcomeTo(R.id.signUpButton)
        assertEquals(R.id.signUpFragment, destination)
        // nanoTime makes the address new on every run, so sign-up never meets the "already signed"
        // error that takenEmailIsAlreadySignedUp expects.
        type(R.id.emailEditText, "new.${System.nanoTime()}@example.com")
        type(R.id.passwordEditText, "secret1")
        click(R.id.signUpButton)
        assertEquals(R.id.salesPointsFragment, destination)

        val list = view<RecyclerView>(R.id.recyclerView)
        val row = list.getChildAt(0)
        // Reads notifiedFrom of the adapter's first item on each call. The cast needs that item to
        // be a Right, that is, a sales point.
        val notifiedFrom = { ((list.adapter as SalesPointsAdapter).items[0] as Either.Right<SalesPointsViewState.SalesPoint>).b.notifiedFrom }
        val before = notifiedFrom()
        row.findViewById<CheckBox>(R.id.notificationCheckBox).performClick(); TestApp.settle()
        // The first tap must invert the flag, and the second tap below must bring it back to the
        // value read before.
        assertEquals(!before, notifiedFrom())
        Thread.sleep(600)
        row.findViewById<CheckBox>(R.id.notificationCheckBox).performClick(); TestApp.settle()
        assertEquals(before, notifiedFrom())
        // Tapping the card selects this sales point, and saving then leads to the main screen.
        row.findViewById<View>(R.id.cardView).performClick(); TestApp.settle()
        click(R.id.saveButton)
        assertEquals(R.id.mainFragment, destination)

        // Relaunching must open straight on main, because the sign-up and the choice of sales
        // point are kept across launches.
        start()
        assertEquals(R.id.mainFragment, destination)
    }

    @Test
    fun wrongPasswordMarksBothFields() {
        welcomeTo(R.id.loginButton)
        type(R.id.emailEditText, "anna@example.com")
        type(R.id.passwordEditText, "wrong")
        click(R.id.loginButton)
        assertEquals(R.id.loginFragment, destination)
        // Both layouts get a single space as their error, which marks the fields without showing a
        // message.
        assertEquals(" ", error(R.id.emailInputLayout))
        assertEquals(" ", error(R.id.passwordInputLayout))
    }

    @Test
    fun takenEmailIsAlreadySignedUp() {
        welcomeTo(R.id.signUpButton)
        type(R.id.emailEditText, "anna@example.com")
        type(R.id.passwordEditText, "secret1")
        click(R.id.signUpButton)
        assertEquals(R.id.signUpFragment, destination)
        assertEquals(string(R.string.sign_up_already_signed), error(R.id.emailInputLayout))
    }

    @Test
    fun emptyOrInvalidEmailIsRefused() {
        welcomeTo(R.id.loginButton)
        type(R.id.passwordEditText, "secret")
        // With the email empty the login button stays disabled, so validation is reached through
        // the keyboard's Done action on the password field.
        assertFalse(view<View>(R.id.loginButton).isEnabled)
        view<TextView>(R.id.passwordEditText).onEditorAction(EditorInfo.IME_ACTION_DONE); TestApp.settle()
        assertEquals(string(R.string.common_invalid_email), error(R.id.emailInputLayout))

        // An address with nothing after the @ must be refused the same way as an empty one,
        // leaving the screen on login.
        type(R.id.emailEditText, "anna@")
        assertFalse(view<View>(R.id.loginButton).isEnabled)
        view<TextView>(R.id.passwordEditText).onEditorAction(EditorInfo.IME_ACTION_DONE); TestApp.settle()
        assertEquals(string(R.string.common_invalid_email), error(R.id.emailInputLayout))
        assertEquals(R.id.loginFragment, destination)
    }

    @Test
    fun recoveryShowsItsDialogAndGoesBack() {
        welcomeTo(R.id.loginButton)
        click(R.id.forgotPasswordTextView)
        assertEquals(R.id.recoveryFragment, destination)
        type(R.id.emailEditText, "anna@example.com")
        click(R.id.recoveryButton)
        val dialog = latestDialog()
        // Compares the dialog's standard message view with the recovery string.
        assertEquals(string(R.string.recovery_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); TestApp.settle()
        assertEquals(R.id.loginFragment, destination)
    }

    @Test
    fun tryItEntersAndWorksAgainAfterAnError() {
        start()
        withBackendDown {
            // With the backend stopped, the try button must leave the app on welcome.
            click(R.id.tryButton)
            assertEquals(R.id.welcomeFragment, destination)
        }
        Thread.sleep(600)
        click(R.id.tryButton)
        // After the backend is back, either main or the sales point choice counts as having
        // entered.
        assertTrue(destination == R.id.mainFragment || destination == R.id.salesPointsFragment)
    }

    @Test
    fun networkFailureAtStartShowsRetryDialog() {
        // Launching inside the block makes the first request fail. The backend is running again
        // before the dialog's retry button is pressed.
        withBackendDown { start() }
        val dialog = latestDialog()
        assertEquals(R.id.splashFragment, destination)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); TestApp.settle()
        assertEquals(R.id.welcomeFragment, destination)
    }

    @Test
    fun facebookEndsAtTheSdkLoginAndItsResultSignsIn() {
        start()
        click(R.id.facebookButton)
        // The click must start the SDK's FacebookActivity, read from the activities that
        // Robolectric recorded as started.
        assertEquals(FacebookActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A cancelled result must show no dialog, stay on welcome and leave the login button
        // enabled.
        handInFacebookResult(Activity.RESULT_CANCELED, null)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(R.id.welcomeFragment, destination)
        assertTrue(view<View>(R.id.loginButton).isEnabled)

        val requestClass = Class.forName("com.facebook.login.LoginClient\$Request")
        // Reflection picks the request constructor that takes six parameters. The arguments are
        // passed in the order that constructor declares them.
        val request = requestClass.declaredConstructors.single { it.parameterCount == 6 }.apply { isAccessible = true }
            .newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, setOf("email"), DefaultAudience.FRIENDS, "rerequest", "000000000000000", "auth")
        val token = AccessToken("fb-token-anna", "000000000000000", "anna", listOf("email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // createTokenResult is static, so it is invoked with a null receiver, and the result it
        // returns is passed on as a Parcelable extra.
        val result = Class.forName("com.facebook.login.LoginClient\$Result").getDeclaredMethod("createTokenResult", requestClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        // The signed-in Facebook result must take a user without a chosen sales point to the sales
        // point screen.
        handInFacebookResult(Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        assertEquals(R.id.salesPointsFragment, destination)
    }

    @Suppress("DEPRECATION")
    private fun handInFacebookResult(resultCode: Int, data: Intent?) {
        // Uses the request code the Facebook SDK assigns to login, so the fragment treats this as
        // a login result. onActivityResult is deprecated, hence the suppression.
        fragment.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), resultCode, data)
        TestApp.settle()
    }
}
