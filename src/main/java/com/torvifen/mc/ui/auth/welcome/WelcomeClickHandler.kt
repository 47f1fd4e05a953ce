/*
 * Turns a click into one welcome-screen action, chosen by the index fixed when the handler is
 * built; WelcomeFragment subscribes one instance to each control.
 */
package com.torvifen.mc.ui.auth.welcome

import android.content.Intent
import android.net.Uri
import com.torvifen.mc.core.R
import io.reactivex.functions.Consumer

/**
 * Click handler for the welcome screen: 0 opens the website, 1 goes to sign up, 2 goes to login.
 */
class WelcomeClickHandler(private val index: Int, private val fragment: WelcomeFragment) : Consumer<Any> {

    /**
     * The click value t is ignored. Any index outside 0 to 2 throws, so the fragment passes only
     * those three.
     */
    override fun accept(t: Any?) {
        when (index) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.orderapp.example/"))
                // The page opens through an ACTION_VIEW intent started from the fragment.
                fragment.startActivity(intent)
            }
            1 -> {
                fragment.navigator.navigate(R.id.actionWelcomeToSignUp)
            }
            2 -> {
                fragment.navigator.navigate(R.id.actionWelcomeToLogin)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
