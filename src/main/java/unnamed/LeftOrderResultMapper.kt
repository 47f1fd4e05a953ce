/*
 * Lifts a CreateOrderResult into Left, so in this Either, Left carries the order result and Right
 * the CreateOrderErrors.
 */
package unnamed

import arrow.core.Either
import arrow.core.Left
import com.torvifen.mc.model.mc.CreateOrderErrors
import com.torvifen.mc.model.mc.CreateOrderResult

object LeftOrderResultMapper : ((CreateOrderResult) -> Either<CreateOrderResult, CreateOrderErrors>) {

    override fun invoke(orderResult: CreateOrderResult): Either<CreateOrderResult, CreateOrderErrors> = Left(orderResult)
}
