/*
 * Shows one product's details and lets the user add it to the cart or save it back to the cart.
 * The view model is looked up through the productDetailNavigation host, and the itemId and
 * cartItemId from navigation arguments select which view state it streams. onViewCreated
 * configures the views, and onResume subscribes to clicks, adapter events and that state stream.
 * renderState draws each state, and onNextAddToCartResult reacts to the add-to-cart pipeline. Both
 * read fields shared with the lifecycle callbacks: appBarExpanded is kept current by a listener
 * attached only between onStart and onStop, and isFirstRender is true only until the first
 * renderState finishes.
 */
package com.torvifen.mc.ui.productDetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import arrow.core.Either
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.support.v7.widget.navigationClicks
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.addHtmlStyle
import com.torvifen.mc.common.android.GridItemDecoration
import com.torvifen.mc.common.android.ListItemDecoration
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.common.toQuantityString
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.CartAvailability
import com.torvifen.mc.ui.base.BaseAdapter
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_product_detail.*
import timber.log.Timber

class ProductDetailFragment : BaseFragment(R.layout.fragment_product_detail) {
    /**
     * Navigation arguments supply itemId, cartItemId (with -1 meaning none) and editMode.
     */
    private val navArgs: ProductDetailFragmentArgs by navArgs()

    private lateinit var viewModel: ProductDetailViewModel

    private lateinit var itemId: String
    /**
     * Null unless this screen edits an existing cart entry; passed with itemId when subscribing to
     * the view state.
     */
    private var cartItemId: Long? = null

    /**
     * Kept across view recreation, so the pager gets the same adapter when the fragment's view is
     * rebuilt.
     */
    private lateinit var imagePagerAdapter: ProductDetailImagesPagerAdapter

    private val featuresAdapter = ProductDetailFeaturesAdapter()
    private val optionValuesAdapter = ProductDetailOptionValuesAdapter()

    /**
     * Every add-to-cart trigger goes through this subject: the button, the floating action button,
     * and renderState when the state has addingToCart set.
     */
    private val addToCartSubject = PublishSubject.create<Any>()

    /**
     * The offset is 0 only when the app bar is fully expanded, so any collapse, even partial, sets
     * this to false. renderState reads it to decide whether to keep the bar expanded.
     */
    private var appBarExpanded = false

    private val appBarOffsetListener =
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            appBarExpanded = (verticalOffset == 0)
        }

    /**
     * Cleared at the end of the first renderState.
     */
    private var isFirstRender = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            getNavigationHostViewModel(R.id.productDetailNavigation, ProductDetailViewModel::class)

        itemId = navArgs.itemId
        // Maps the -1 sentinel to null; for example, -1 gives null and 42 gives 42.
        cartItemId = if (navArgs.cartItemId != -1L) navArgs.cartItemId else null

        // Reuses the adapter created on an earlier view of this fragment instance instead of
        // building a new one.
        imagePagerAdapter = if (!::imagePagerAdapter.isInitialized) ProductDetailImagesPagerAdapter(requireContext()) else imagePagerAdapter
        imagesViewPager.adapter = imagePagerAdapter

        toolbar
            .navigationClicks()
            .subscribe { activity?.onBackPressed() }
            .thenDispose()

        // In edit mode the button and FAB show a save label and check icon; otherwise they show
        // add-to-cart and a cart icon.
        val (addToCartButtonTextRes, floatingActionButtonImageRes) = if (navArgs.editMode)
            Pair(R.string.detail_save, R.drawable.ic_check)
        else
            Pair(R.string.detail_add_to_cart, R.drawable.ic_cart)
        addToCartButton.text = getString(addToCartButtonTextRes)
        floatingActionButton.setImageResource(floatingActionButtonImageRes)

        featuresRecyclerView.let {
            it.adapter = featuresAdapter
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(ListItemDecoration(8))
        }

        optionsRecyclerView.let {
            it.adapter = optionValuesAdapter
            it.addItemDecoration(GridItemDecoration(8))
            val layoutManager = GridLayoutManager(it.context, 2, RecyclerView.VERTICAL, false)
            // Two spans per row, so ordinary option values sit two per row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view type 0 take the whole row
                override fun getSpanSize(position: Int) = when (optionValuesAdapter.getItemViewType(position)) {
                    BaseAdapter.EMPTY_VIEW_TYPE -> 2
                    else -> 1
                }
            }
            it.layoutManager = layoutManager
        }

        // Only on a fresh creation: a cached view-model state is drawn at once, otherwise the
        // spinner runs until the state stream subscribed in onResume emits.
        if (savedInstanceState == null) {
            val viewState = viewModel.getViewState()
            if (viewState != null) {
                renderState(viewState)
            } else {
                loadingSpinner.isRefreshing = true
            }
        }

        // A confirmed single tap on the image pager opens the gallery; the touch listener returns
        // the detector's result.
        val gestureDetector = GestureDetector(requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    navigator.navigate(R.id.actionProductDetailToProductGallery)
                    return true
                }
            })
        imagesViewPager.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    override fun onResume() {
        super.onResume()

        // Subscriptions are made in onResume, so they are set up again on each resume.
        addToCartButton
            .throttleClicks()
            .subscribe { addToCartSubject.onNext(Any()) }
            .thenDispose()

        floatingActionButton
            .throttleClicks()
            .subscribe { addToCartSubject.onNext(Any()) }
            .thenDispose()

        // throttleFirst lets one trigger through per 400 ms; a button tap at 0 ms and a FAB tap at
        // 150 ms add once, while a tap at 450 ms adds again. Clearing addingToCart before
        // addToCart keeps the render of that update from feeding the subject again. The result is
        // observed on the main thread because it opens dialogs and navigates.
        addToCartSubject
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .flatMap { viewModel.updateViewState { state -> state.copy(addingToCart = false) } }
            .flatMap { viewModel.addToCart() }
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose { onNextAddToCartResult(it) }

        optionsTextView
            .throttleClicks()
            .subscribe { navigator.navigate(R.id.actionProductDetailToOptions) }
            .thenDispose()

        featuresAdapter
            .adapterEvents
            .subscribe { navigator.navigate(R.id.actionProductDetailToFeatures) }
            .thenDispose()

        // Only RemoveOptionValue events change state, dropping every selected option value with
        // that optionGroupItemId; other events map to an empty Observable and emit nothing.
        optionValuesAdapter
            .adapterEvents
            .flatMap { event ->
                if (event is ProductDetailOptionValuesAdapter.Event.RemoveOptionValue) {
                    viewModel.updateViewState { state ->
                        state.copy(selectedOptionValues = state.selectedOptionValues.filterNot { it.optionGroupItemId == event.optionGroupItemId })
                    }
                } else {
                    Observable.empty()
                }
            }
            .subscribe()
            .thenDispose()

        // The SKU field opens the same destination as tapping a feature.
        skuTextInputLayout
            .throttleClicks()
            .subscribe { navigator.navigate(R.id.actionProductDetailToFeatures) }
            .thenDispose()

        quantityTextView
            .throttleClicks()
            .subscribe { navigator.navigate(R.id.actionProductDetailToQtPicker) }
            .thenDispose()

        // Each emitted state for this itemId and cartItemId is rendered on the main thread.
        viewModel
            .getViewState(itemId, cartItemId)
            .observeOn(AppScheduler.main)
            .subscribeViewStateThenDispose { viewState -> renderState(viewState) }

        // The check animation plays after a successful add; when it completes, the screen is left.
        animatedCheckView
            .animationCompleted()
            .subscribe { activity?.onBackPressed() }
            .thenDispose()
    }

    /**
     * Right with a null CartAvailability means the add went through and plays the check animation.
     * Right with a value whose canAdd is false shows a dialog with the stock level, the quantity
     * already in cart and what can still be added. Left carries the Check explaining why nothing
     * was added.
     */
    private fun onNextAddToCartResult(result: Either<ProductDetailViewState.Check, Nullable<CartAvailability>>) {
        when (result) {
            is Either.Right -> {
                if(result.b.value != null) {
                    with(result.b.value!!) {
                        if (!canAdd) {
                            val title = viewModel.getViewState()?.description ?: ""
                            var message =
                                getString(R.string.detail_no_cart_availability_message, stockLevel.toQuantityString(), alreadyInCart.toQuantityString())
                            // An addable of zero or less appends the not-addable line, while a
                            // positive value appends the addable quantity; for example, stock 5
                            // with 5 already in cart and addable 0 takes the first branch.
                            message += "\n${if (addable <= BigDecimal.ZERO) getString(R.string.detail_no_cart_availability_not_addable) else getString(R.string.detail_no_cart_availability_addable_quantity, addable.toQuantityString())}"
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.common_ok)) { _, _ -> }
                                .show()
                        } else {
                            Timber.e("Should not happen")
                        }
                    }
                } else {
                    animatedCheckView.animateCheck()
                }
            }
            is Either.Left -> {
                when (result.a) {
                    ProductDetailViewState.Check.NO_STOCK ->
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(getString(R.string.detail_no_stock_title))
                            .setMessage(getString(R.string.detail_no_stock_message))
                            .setPositiveButton(getString(R.string.common_ok)) { _, _ -> }
                            .show()
                    // A missing SKU or quantity sends the user to the adding-to-cart variants of
                    // the features or quantity picker.
                    ProductDetailViewState.Check.NO_SKU ->
                        navigator.navigate(R.id.actionProductDetailToFeaturesAddingToCart)
                    ProductDetailViewState.Check.NO_QT ->
                        navigator.navigate(R.id.actionProductDetailToQtPickerAddingToCart)
                    is ProductDetailViewState.Check.ORDER_LIMIT -> {
                        // The dialog cannot be dismissed by tapping outside. With a phone number
                        // the positive button becomes Call and a Cancel button is added; without
                        // one there is only OK.
                        with((result.a as ProductDetailViewState.Check.ORDER_LIMIT).salesPointDetails) {
                            val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
                                .setCancelable(false)
                                .setTitle(R.string.common_info)
                                .setMessage(getString(R.string.error_order_lock_limit, this.name))
                                .setPositiveButton(if (this.phone != null) R.string.common_call else R.string.common_ok) { _, _ ->
                                    if (this.phone != null) contactByPhone(this.phone!!)
                                }
                            if (this.phone != null) dialogBuilder.setNegativeButton(R.string.common_cancel) { _, _ -> }
                            dialogBuilder.show()
                        }
                    }
                    ProductDetailViewState.Check.CAN_ADD -> Timber.e("Should not happen")
                }
            }
        }
    }

    /**
     * Applies one view state to every view, then sets isFirstRender to false.
     */
    private fun renderState(viewState: ProductDetailViewState) {
        floatingActionButton.visibility = View.VISIBLE
        descriptionTextView.visibility = View.VISIBLE
        priceTextView.visibility = View.VISIBLE
        quantityTextInputLayout.visibility = View.VISIBLE
        quantityTextInputLayout.visibility = View.VISIBLE
        addToCartButton.visibility = View.VISIBLE

        val imageUrls = viewState.imagesUrls

        // On re-renders while the app bar is collapsed, the pager is hidden and shown again by a
        // one-second timer on the main thread.
        if (!appBarExpanded) {
            if (!isFirstRender) {
                imagesViewPager.visibility = View.GONE
                Observable
                    .timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AppScheduler.main)
                    .subscribe {
                        imagesViewPager.visibility = View.VISIBLE
                    }.thenDispose()
            }
        }

        imagePagerAdapter.updateItems(imageUrls)
        // One image hides the page indicator and shadow, while several show them and bind the tabs
        // to the pager. With any image, scrolling, dragging and the collapsing title are enabled.
        if (imageUrls.any()) {
            if (imageUrls.size == 1) {
                imagesIndicatorTabLayout.visibility = View.GONE
                bottomShadowImageView.visibility = View.GONE
            } else {
                imagesIndicatorTabLayout.visibility = View.VISIBLE
                bottomShadowImageView.visibility = View.VISIBLE
                imagesIndicatorTabLayout.setupWithViewPager(imagesViewPager, true)
            }
            ViewCompat.setNestedScrollingEnabled(nestedScrollView, true)
            val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            // A default Behavior is created when the layout has none, so the cast and
            // setDragCallback below have an object to work on.
            if (params.behavior == null) params.behavior = AppBarLayout.Behavior()
            val behavior = params.behavior as AppBarLayout.Behavior
            behavior.setDragCallback(
                object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
                })
            collapsingToolbarLayout.isTitleEnabled = true
            // Forces expansion only on the first render or when already expanded, so a bar the
            // user collapsed stays collapsed.
            if(isFirstRender || appBarExpanded)
                appBarLayout.setExpanded(true, false)
        } else {
            // With no images, nested scrolling, dragging and the title are switched off, and the
            // bar is collapsed without animation.
            ViewCompat.setNestedScrollingEnabled(nestedScrollView, false)
            val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            if (params.behavior == null) params.behavior = AppBarLayout.Behavior()
            val behavior = params.behavior as AppBarLayout.Behavior
            behavior.setDragCallback(
                object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
                })
            collapsingToolbarLayout.isTitleEnabled = false
            appBarLayout.setExpanded(false, false)
        }

        toolbar.title = viewState.description

        featuresAdapter.updateItems(viewState.features)

        optionValuesAdapter.updateItems(viewState.selectedOptionValues)

        val extendedDescription = viewState.descriptionExtended
        // The extended HTML is styled using the WebView's current width; the section is hidden
        // when there is none.
        if (extendedDescription != null) {
            extendedDescriptionWebView.let {
                it.loadDataWithBaseURL(
                    "",
                    extendedDescription.addHtmlStyle(extendedDescriptionWebView.width),
                    "text/html",
                    "UTF-8",
                    ""
                )
                it.setBackgroundColor(0x00000000)
            }
        }
        extendedDescriptionLinearLayout.visibility =
            if (viewState.descriptionExtended == null) View.GONE else View.VISIBLE

        descriptionTextView.text = viewState.description
        priceTextView.text = viewState.displayTotalPrice
        optionsTextInputLayout.visibility =
            if (viewState.detailEditOptionsVisible) View.VISIBLE else View.GONE
        optionsRecyclerView.visibility =
            if (viewState.detailSelectedOptionVisible) View.VISIBLE else View.GONE
        featuresRecyclerView.visibility =
            if (viewState.detailFeaturesVisible) View.VISIBLE else View.GONE
        skuTextInputLayout.visibility =
            if (viewState.detailSkusVisible) View.VISIBLE else View.GONE
        // The variant hint and SKU text are only set while the SKU field is visible.
        if (viewState.detailSkusVisible) {
            skuTextInputLayout.hint = getString(R.string.detail_variant_hint)
            skuTextView.setText(viewState.detailDisplaySku)
        }
        quantityTextView.setText(viewState.qtDisplay)

        // After the first state arrives, the spinner stops and is disabled, so it cannot be
        // refreshed again.
        loadingSpinner.isRefreshing = false
        loadingSpinner.isEnabled = false

        // A state with addingToCart set re-enters the same pipeline as a tap; that pipeline clears
        // the flag first, so the following render does not emit again.
        if(viewState.addingToCart) {
            addToCartSubject.onNext(Any())
        }

        isFirstRender = false
    }

    override fun onStart() {
        super.onStart()
        // The offset listener is attached only while started, so appBarExpanded is not updated
        // between onStop and the next onStart.
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
    }

    override fun onStop() {
        super.onStop()
        appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener)
    }
}
