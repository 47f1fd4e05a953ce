/*
 * Describes a request to create an order: the sales point, the fidelity identifier, the amount, an
 * optional due date, the delivery mode and address, notes, the payment type, contact data and a
 * list of item rows. Code outside the class can build item rows only through the three companion
 * factories, because the Item constructor is private. Each factory fills the fields for its kind
 * of row (a cart product, a shipping fee or a variation subtotal) and leaves the other fields
 * null.
 */
package com.torvifen.mc.model.mc

import java.math.BigDecimal
import org.joda.time.DateTime

data class CreateOrder(
  val idSalesPoint: Long,
  val idFidelityIdentifier: Long,
  val amount: BigDecimal,
  val dueDate: DateTime?,
  val deliveryMode: McDeliveryMode,
  val destinationAddress: Address?,
  val note: String?,
  val transportNote: String?,
  val paymentType: PaymentType,
  val items: List<Item>,
  val customerVerifiedEmail: String?,
  val phoneNumber: String,
  val otherDeliveryDestination: String?
) {

  /**
   * Each row carries a rowNumber given by the caller, and nothing here checks that the numbers are
   * unique or in order.
   */
  class Item private constructor(
    val cartItemId: Long?,
    val rowNumber: Int,
    val idItem: String?,
    val idSku: String?,
    val idCategory: String?,
    val idDepartment: String?,
    val idTax: String?,
    val quantity: BigDecimal?,
    val price: BigDecimal?,
    val shippingCost: Boolean,
    val note: String?,
    optionValues: List<OptionValue>?,
    val variation: BigDecimal?,
    val variationType: McVariationType?
  ) {

    // An empty option list is stored as null
    val optionValues: List<OptionValue>? = if (optionValues?.any() != true) null else optionValues

    class OptionValue(
      val idOptionValue: String,
      val price: BigDecimal?,
      val percentagePrice: BigDecimal?
    )

    companion object {

      /**
       * Product row: all catalog ids are required, shippingCost is false and the variation fields
       * stay null; an empty optionValues list is stored as null.
       */
      fun cartItem(
        cartItemId: Long,
        rowNumber: Int,
        idItem: String,
        idSku: String,
        idCategory: String,
        idDepartment: String,
        idTax: String,
        quantity: BigDecimal,
        price: BigDecimal,
        note: String?,
        optionValues: List<OptionValue>
      ) = Item(
        cartItemId = cartItemId,
        rowNumber = rowNumber,
        idItem = idItem,
        idSku = idSku,
        idCategory = idCategory,
        idDepartment = idDepartment,
        idTax = idTax,
        quantity = quantity,
        price = price,
        shippingCost = false,
        note = note,
        optionValues = optionValues,
        variation = null,
        variationType = null
      )

      /**
       * Fee row with no catalog ids, a quantity fixed at one, a price set to shippingPrice and
       * shippingCost set to true.
       */
      fun shippingFeeItem(
        shippingPrice: BigDecimal,
        rowNumber: Int
      ) = Item(
        cartItemId = null,
        rowNumber = rowNumber,
        idItem = null,
        idSku = null,
        idCategory = null,
        idDepartment = null,
        idTax = null,
        quantity = BigDecimal.ONE,
        price = shippingPrice,
        shippingCost = true,
        note = null,
        optionValues = null,
        variation = null,
        variationType = null
      )

      /**
       * Row that holds only a variation and its type; quantity and price are null and shippingCost
       * is false.
       */
      fun variationSubTotalItem(
        variation: BigDecimal,
        variationType: McVariationType,
        rowNumber: Int
      ) = Item(
        cartItemId = null,
        rowNumber = rowNumber,
        idItem = null,
        idSku = null,
        idCategory = null,
        idDepartment = null,
        idTax = null,
        quantity = null,
        price = null,
        shippingCost = false,
        note = null,
        optionValues = null,
        variation = variation,
        variationType = variationType
      )
    }
  }
}
