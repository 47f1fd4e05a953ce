/*
 * Declares every navigation destination as one sealed tree: three top-level families under Screen,
 * each split into sealed sections, with singleton objects for destinations that need no input and
 * classes whose constructor values carry what the destination needs to open. Because every level
 * is sealed, a when over Screen or over any section can be exhaustive without an else branch, and
 * adding a subtype makes such whens stop compiling until it is handled. The argument-carrying
 * leaves are plain classes, not data classes, so two instances built from equal values are not
 * equal and hash differently.
 */
package com.torvifen.mc.navigator

import java.math.BigDecimal

sealed class Screen {

    // UI Screens
    sealed class McScreen : Screen() {

        sealed class AuthScreen : McScreen() {
            object Splash : AuthScreen()
            object Welcome : AuthScreen()
            object Login : AuthScreen()
            object SignUp : AuthScreen()
            object Recovery : AuthScreen()
        }

        sealed class ProductsScreen : McScreen() {
            object Categories : ProductsScreen()
            object Search : ProductsScreen()
            object Products : ProductsScreen()

            /**
             * This ProductDetail and CartScreen.ProductDetail have the same fields but are
             * separate types, so the type alone tells which section a detail destination belongs
             * to; cartItemId may be null.
             */
            class ProductDetail(val itemId: String, val cartItemId: Long?, val editMode: Boolean) : ProductsScreen()
            object ProductDetailFeatures : ProductsScreen()
            object ProductDetailOptions : ProductsScreen()
            object ProductDetailQuantityPicker : ProductsScreen()
            object ProductDetailGallery : ProductsScreen()
        }

        sealed class CartScreen : McScreen() {
            object Cart : CartScreen()

            class ProductDetail(val itemId: String, val cartItemId: Long?, val editMode: Boolean) : CartScreen()
            object ProductDetailFeatures : CartScreen()
            object ProductDetailOptions : CartScreen()
            object ProductDetailQuantityPicker : CartScreen()
            object ProductDetailGallery : CartScreen()
        }

        sealed class OrdersScreen : McScreen() {
            object Orders : OrdersScreen()
            /**
             * orderId is nullable here, while every other order destination requires a non-null
             * orderId.
             */
            class OrderDetail(val orderId: String?) : OrdersScreen()
            class OrderDetailTsPay(val salesPointId: Long, val orderId: String, val tsPayUrl: String, val tsPayTransaction: String) : OrdersScreen()
            /**
             * total is a BigDecimal, so the amount stays an exact decimal rather than a binary
             * floating-point value.
             */
            class OrderDetailStripe(val salesPointId: Long, val orderId: String, val stripePublishableKey: String, val total: BigDecimal, val secret: String) : OrdersScreen()
        }

        sealed class ProfileScreen : McScreen() {
            object Profile : ProfileScreen()
            class UpsertTsPayCard(val tsPayUrl: String) : ProfileScreen()
            object Address : ProfileScreen()
        }

        sealed class CreateOrderScreen : McScreen() {
            object CreateOrder : CreateOrderScreen()
            object DeliveryType : CreateOrderScreen()
            object Address : CreateOrderScreen()
            /**
             * The Boolean is the only input this step takes; DeliveryTime after it takes none.
             */
            class DeliveryDay(val selectingDeliveryTime: Boolean) : CreateOrderScreen()
            object DeliveryTime : CreateOrderScreen()
            object PaymentType : CreateOrderScreen()
            object OtherDestination : CreateOrderScreen()
            class TsPay(val salesPointId: Long, val orderId: String, val tsPayUrl: String, val tsPayTransaction: String) : CreateOrderScreen()
            /**
             * Stripe has the same five fields as OrdersScreen.OrderDetailStripe but is a distinct
             * type, so a when can tell the two apart.
             */
            class Stripe(val salesPointId: Long, val orderId: String, val stripePublishableKey: String, val total: BigDecimal, val secret: String) : CreateOrderScreen()
        }
    }

    sealed class FiScreen : Screen() {

        sealed class AuthScreen : FiScreen() {
            object SalesPoints : AuthScreen()
            class SalesPointDetail(val salesPointId: Long) : AuthScreen()
        }

        sealed class HomeScreen : FiScreen() {
            object Home : HomeScreen()
            /**
             * Unlike the other SalesPointDetail types, which each take a salesPointId, this one
             * takes only a Boolean.
             */
            class SalesPointDetail(val isEmail: Boolean) : HomeScreen()
        }

        sealed class GalleryScreen : FiScreen() {
            object Gallery : GalleryScreen()
        }

        sealed class SalesPointsScreen : FiScreen() {
            object SalesPoints : SalesPointsScreen()
            class SalesPointDetail(val salesPointId: Long) : SalesPointsScreen()
        }

        sealed class NewsScreen : FiScreen() {
            object News : NewsScreen()
            class NewsDetail(val communicationId: Long) : NewsScreen()
        }

        sealed class OtherScreen : FiScreen() {
            object Other : OtherScreen()
            object MyId : OtherScreen()
            object Credit : OtherScreen()
            class CreditTransactions(val prepaidAccountId: Long) : OtherScreen()
            class Content(val contentId: Long) : OtherScreen()
            class ContentItem(val contentItemId: Long) : OtherScreen()
            object PointsPrograms : OtherScreen()
            /**
             * Takes a contentItemId just as ContentItem does, yet is a separate type, so the two
             * are matched separately.
             */
            class PointProgramDetail(val contentItemId: Long) : OtherScreen()
        }
    }

    sealed class MpScreen : Screen() {

        /**
         * Grouping three sections under PrimaryScreen lets a single branch on PrimaryScreen cover
         * all of them at once.
         */
        sealed class PrimaryScreen : MpScreen() {
            sealed class SalesPointsScreen : PrimaryScreen() {
                object SalesPoints : SalesPointsScreen()

                class SalesPointDetail(val salesPointId: Long) : SalesPointsScreen()
            }

            sealed class OtherScreen : PrimaryScreen() {
                object Other : OtherScreen()
            }

            sealed class QrScreen : PrimaryScreen() {
                object Qr : QrScreen()
            }
        }

        sealed class SecondaryScreen : MpScreen() {
            sealed class InfoScreen : SecondaryScreen() {
                /**
                 * Shares its single Long field with
                 * PrimaryScreen.SalesPointsScreen.SalesPointDetail but is a different type, so
                 * matching one never matches the other.
                 */
                class SalesPointDetail(val salesPointId: Long) : InfoScreen()
            }
        }
    }
}
