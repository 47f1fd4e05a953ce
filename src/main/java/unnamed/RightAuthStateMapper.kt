/*
 * Wraps an AuthState in the Right branch of an Either whose Left type is FiSalesPointValidation.
 * It never produces Left.
 */
package unnamed

import arrow.core.Either
import arrow.core.Right
import com.torvifen.mc.model.fi.FiSalesPointValidation
import com.torvifen.mc.model.mc.AuthState

object RightAuthStateMapper : ((AuthState) -> Either<FiSalesPointValidation, AuthState>) {

    override fun invoke(state: AuthState): Either<FiSalesPointValidation, AuthState> = Right(state)
}
