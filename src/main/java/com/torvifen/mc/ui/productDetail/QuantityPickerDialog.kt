/*
 * Lets the user change the quantity of the product held in a shared ProductDetailViewModel. Items
 * sold by weight get a decimal text field, and other items get a whole-number NumberPicker, chosen
 * from the view state's soldByWeight flag. onViewCreated fetches the view model, sets up the input
 * that applies and wires the keyboard Done action. onResume then subscribes to picker and button
 * clicks. Every input path pushes a BigDecimal into setQuantitySubject, which copies it into the
 * view state with the addingToCart argument and then dismisses the dialog. onViewCreated must run
 * first, because it assigns the lateinit viewModel that onResume reads.
 */
package com.torvifen.mc.ui.productDetail

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseDialogFragment
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class QuantityPickerDialog : BaseDialogFragment(R.layout.dialog_qt_picker) {
    private lateinit var viewModel: ProductDetailViewModel
    /**
     * Single funnel for quantities from the picker, the button and the Done key, so all three
     * share one throttle and one view-state update.
     */
    private val setQuantitySubject = PublishSubject.create<BigDecimal>()
    private val args: QuantityPickerDialogArgs by navArgs()

    override fun onResume() {
        super.onResume()
        // The dialog needs a view state to edit; without one onViewCreated has already closed it.
        val viewState = viewModel.viewState ?: return
        val isSoldByWeight = viewState.soldByWeight
        requireView().findViewById<NumberPicker>(R.id.numberPicker)
                .throttleClicks()
                .subscribe {
                    try {
                        // The picker value is an Int, so 3 becomes BigDecimal 3; any failure here
                        // is swallowed and nothing is emitted.
                        val newQuantity = requireView().findViewById<NumberPicker>(R.id.numberPicker).value.toString().trim().toBigDecimal()
                        setQuantitySubject.onNext(newQuantity)
                    } catch (ignored: Throwable) {
                    }
                }
                .thenDispose()

        requireView().findViewById<Button>(R.id.button)
                .throttleClicks()
                .subscribe {
                    try {
                        // Weight items parse the trimmed text, so " 1.5 " gives 1.5; blank or
                        // non-numeric text throws and the click is ignored.
                        val newQuantity = if (isSoldByWeight) {
                            requireView().findViewById<TextInputEditText>(R.id.weightEditText).text.toString().trim().toBigDecimal()
                        } else {
                            requireView().findViewById<NumberPicker>(R.id.numberPicker).value.toString().trim().toBigDecimal()
                        }
                        setQuantitySubject.onNext(newQuantity)
                    } catch (ignored: Throwable) {
                    }
                }
                .thenDispose()

        // throttleFirst keeps only the first quantity within 400 ms, so a picker click quickly
        // followed by a button click updates the view state once.
        setQuantitySubject.throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap { newQuantity ->
                    viewModel.updateViewState { it.copy(qt = newQuantity, addingToCart = args.addingToCart) }
                }.subscribeResultThenDispose { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getNavigationHostViewModel(R.id.productDetailNavigation, ProductDetailViewModel::class)
        val viewState = viewModel.viewState ?: run { activity?.onBackPressed(); return }
        val isSoldByWeight = viewState.soldByWeight
        // quantity keeps the fraction for the weight field (1.5 shows as 1.5), while
        // pickerQuantity truncates for the picker (1.5 becomes 1); both fall back to 1 when qt is
        // null.
        val quantity: Number = viewState.qt?.toDouble() ?: 1
        val pickerQuantity = viewState.qt?.toInt() ?: 1
        // When there is no selected SKU or stock level, the picker's maximum falls back to 20.
        val maximumQuantity = viewState.selectedSku?.stockLevel?.toInt()

        if (isSoldByWeight) {
            requireView().findViewById<NumberPicker>(R.id.numberPicker).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.weightTextInputLayout).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.weightEditText).setText(quantity.toString())
            requireView().findViewById<TextInputEditText>(R.id.weightEditText).setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        val newQuantity = requireView().findViewById<TextInputEditText>(R.id.weightEditText).text.toString().toBigDecimal()
                        setQuantitySubject.onNext(newQuantity)
                        // Returning true consumes the Done action; false leaves default handling
                        // in place when the text does not parse.
                        true
                    } catch (ignored: Throwable) {
                        false
                    }
                } else {
                    false
                }
            }
            requireView().findViewById<TextView>(R.id.textView).setText(R.string.common_weight)
        } else {
            requireView().findViewById<TextInputEditText>(R.id.weightEditText).visibility = View.GONE
            requireView().findViewById<NumberPicker>(R.id.numberPicker).visibility = View.VISIBLE
            requireView().findViewById<NumberPicker>(R.id.numberPicker).maxValue = maximumQuantity ?: 20
            requireView().findViewById<NumberPicker>(R.id.numberPicker).minValue = 1
            requireView().findViewById<NumberPicker>(R.id.numberPicker).value = pickerQuantity
            requireView().findViewById<TextView>(R.id.textView).setText(R.string.common_quantity)
        }
    }
}
