/*
 * Wraps Facebook LoginManager callbacks in a BehaviorSubject that tracks one login attempt as
 * IDLE, RUNNING or COMPLETED. The init block registers a callback on the LoginManager singleton
 * with this instance's CallbackManager, and the host must forward its onActivityResult here so
 * those callbacks fire. startFacebookLogin marks the state RUNNING and opens the login from the
 * held fragment. loginResultObservable turns the subject's values into LoginResult emissions or
 * errors.
 */
package com.torvifen.mc.common.rxjava2

import android.content.Intent

import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.lang.ref.WeakReference

class FacebookLoginSubject(fragment: Fragment) {

    /**
     * A WeakReference, so this object does not keep the fragment alive; startFacebookLogin throws
     * once the fragment has been collected.
     */
    private val fragmentRef = WeakReference(fragment)
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Holds the latest status or error and replays it to each new subscriber.
     */
    private val resultSubject = BehaviorSubject.create<McResult<StatusLoginResult>>()

    class StatusLoginResult(
        val status: LoginStatus,
        val loginResult: LoginResult?
    )

    enum class LoginStatus {
        IDLE,
        RUNNING,
        COMPLETED
    }

    val loginResultObservable: Observable<McResult<LoginResult>>
        get() {
            // IDLE and RUNNING values emit nothing and COMPLETED emits its LoginResult, so a
            // subscriber that arrives late still receives a login that has already completed.
            return resultSubject.toSerialized()
                .successConcatMap { statusLoginResult: StatusLoginResult ->
                    when (statusLoginResult.status) {
                        LoginStatus.COMPLETED -> statusLoginResult.loginResult?.let { justResult(it) }
                            ?: throw McException.NullField("loginResult")
                        else -> Observable.empty()
                    }
                }
        }

    init {
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    // A null result is pushed as a NullField error instead of a COMPLETED status.
                    loginResult?.let {
                        resultSubject.onNext(
                            McResult(
                                StatusLoginResult(
                                    LoginStatus.COMPLETED,
                                    it
                                )
                            )
                        )
                    } ?: resultSubject.onNext(McException.NullField("loginResult").toMcError())
                }

                override fun onCancel() {
                    resultSubject.onNext(McException.FacebookLoginCanceled.toMcError())
                }

                override fun onError(exception: FacebookException) {
                    resultSubject.onNext(exception.toMcError())
                }
            }
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Start the Facebook Login showing the Fragment provided in the primary constructor
     */
    fun startFacebookLogin(): Observable<McResult<Unit>> {
        return fromCallableResult {
            val fragment = fragmentRef.get() ?: throw Throwable("Null fragment")
            // A missing value, or one for which successOrNull yields nothing, counts as IDLE. A
            // login starts only from IDLE, so while RUNNING or after COMPLETED this call does
            // nothing.
            val status = resultSubject.value?.successOrNull()?.status ?: LoginStatus.IDLE
            if (status == LoginStatus.IDLE) {
                resultSubject.onNext(McResult(StatusLoginResult(LoginStatus.RUNNING, null)))
                LoginManager.getInstance().logInWithReadPermissions(
                    fragment,
                    arrayListOf("email")
                )
            }
            Unit
        }
    }
}
