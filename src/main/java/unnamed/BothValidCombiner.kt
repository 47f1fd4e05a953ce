/*
 * RxJava BiFunction taking the password flag first and the email flag second, yielding true only
 * when both are true.
 */
package unnamed

import io.reactivex.functions.BiFunction

object BothValidCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(isValidPassword: Boolean, isValidEmail: Boolean): Boolean {
        return isValidEmail && isValidPassword
    }
}
