/*
 * Lets the user type or scan a destination for the order being created and saves it into the
 * shared CreateOrderViewModel. The barcode view decodes camera frames continuously and writes each
 * new result into the text field. The Done key and the confirm button both emit on confirmSubject,
 * whose subscription in onResume saves the field through updateViewState and then navigates back.
 * While the screen is resumed, a back-press callback resets creatingOrder before leaving. The view
 * model is assigned in onViewCreated, and these paths read it.
 */
package com.torvifen.mc.ui.createOrder.otherDestination

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.core.R
import com.torvifen.mc.ui.base.BaseFragment
import com.torvifen.mc.ui.createOrder.CreateOrderViewModel
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_other_destination.*

class OtherDestinationFragment: BaseFragment(R.layout.fragment_other_destination) {
    private lateinit var viewModel: CreateOrderViewModel
    private lateinit var beepManager: BeepManager

    // Carries one signal per confirm action, from either the keyboard Done key or the button, into
    // the subscription made in onResume.
    private val confirmSubject = PublishSubject.create<Any>()

    private val onBackPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leaving clears creatingOrder first. The callback is disabled before re-dispatching so
            // that onBackPressed reaches the default handling instead of looping back here.
            viewModel.updateViewState {
                copy(
                    creatingOrder = false
                )
            }.observeOn(AppScheduler.main).subscribeResultThenDispose(onNext = { _ ->
                isEnabled = false
                activity?.onBackPressed()
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        beepManager = BeepManager(requireActivity())
        beepManager.setBeepEnabled(true)
        beepManager.setVibrateEnabled(true)
        // The camera permission is requested when it is not already granted, since the barcode
        // view needs the camera to decode anything.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        }
    }

    override fun onPause() {
        // Removing the callback while paused keeps it from catching back presses while this screen
        // is not in front; onResume adds it again.
        onBackPressedCallback.remove()
        barcodeView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        activity?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)

        barcodeView.resume()

        // Confirming stores the typed or scanned destination. It then disables the callback, so
        // this exit skips the creatingOrder reset above.
        confirmSubject.flatMap {
            viewModel.updateViewState {
                setOtherDestination(otherDestination.text?.toString())
            }
        }.observeOn(AppScheduler.main).subscribeResultThenDispose(onNext = { _ ->
            onBackPressedCallback.isEnabled = false
            activity?.onBackPressed()
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the createOrderNavigation graph, so this screen reads and
        // writes the same state as the rest of that flow.
        viewModel = getNavigationHostViewModel(R.id.createOrderNavigation, CreateOrderViewModel::class)

        toolbar.title = viewModel.viewState.otherDeliveryName
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        otherDestinationInfo.text = viewModel.viewState.otherDeliveryInfo
        otherDestinationLayout.hint = viewModel.viewState.otherDeliveryName
        // Prefilling from the stored state shows the earlier value when the user comes back to
        // this screen.
        otherDestination.setText(viewModel.viewState.displayOtherDestination)
        barcodeView.setStatusText(null)

        barcodeView.barcodeView.cameraSettings.isAutoFocusEnabled = true

        // Continuous decoding reports a result for every matching frame instead of stopping after
        // the first one, which is why the callback compares each result with the current text.
        barcodeView.decodeContinuous(barcodeCallback)

        otherDestination.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    confirmSubject.onNext(Any())
                    true
                }
                else -> false
            }
        }

        confirmButton.setOnClickListener {
            confirmSubject.onNext(Any())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    val barcodeCallback: BarcodeCallback = object: BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            result.text?.let { text ->
                if (text != otherDestination?.text?.toString()) {
                    otherDestination?.setText(result.text)
                    beepManager.playBeepSoundAndVibrate()
                }
            }
        }

        // Candidate points are ignored, so only a complete decode changes the field.
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {

        }
    }
}
