/*
 * Abstract screen where the user edits an address through five text fields and a map, kept in step
 * with AddressViewModel. Typing and map taps send changes to the view model, and each view state
 * it emits is written back into the fields and the map marker. The text watchers are detached
 * while that write happens, so it does not loop back into the view model. A confirm press, merged
 * with the view model's own confirm actions, goes through viewModel.onConfirm; the result either
 * hands the address to the subclass and leaves, shows an invalid-address dialog, or asks whether
 * to save. Subclasses supply the starting address, the save flag and the back and confirm
 * handlers.
 */
package com.torvifen.mc.ui.address

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.textfield.TextInputEditText
import com.torvifen.mc.common.android.view.DisablingView
import com.torvifen.mc.common.android.view.LoadingSpinner
import com.torvifen.mc.common.nullIfBlank
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.PermissionSubject
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.throttleClicks
import com.torvifen.mc.core.R
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.mc.Permission
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Subclasses decide what happens on back and on confirm; this class only leaves the screen after
 * their observables emit a success.
 */
abstract class AddressFragment : BaseFragment(R.layout.fragment_address) {

    /**
     * Assigned in onViewCreated; the map click listener and the text watchers dereference it, so
     * they must not fire before that point.
     */
    private lateinit var viewModel: AddressViewModel
    /**
     * Used to request location access; onRequestPermissionsResult forwards results to it.
     */
    private val permissionSubject = PermissionSubject(this)
    /**
     * Stays null until the getMapAsync callback runs, so view states that arrive earlier update
     * only the text fields and draw no marker.
     */
    private var googleMap: GoogleMap? = null

    abstract val address: Address?
    abstract val askToSaveCustomerAddress: Boolean

    /**
     * Carries confirm button presses into the confirm pipeline built in onViewCreated, where they
     * are merged with viewModel.confirmActions.
     */
    private val confirmSubject = PublishSubject.create<ConfirmAction>()

    abstract fun onBackPressed(): Observable<McResult<Unit>>
    abstract fun onAddressConfirmed(address: Address): Observable<McResult<Unit>>

    /**
     * Starts enabled and intercepts back. When the subclass's onBackPressed succeeds, the callback
     * disables itself before calling the activity's onBackPressed; otherwise the dispatcher would
     * route that call straight back into this callback.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            onBackPressed()
                .observeOn(AppScheduler.main)
                .subscribeResultThenDispose {
                    isEnabled = false
                    activity?.onBackPressed()
                }
        }
    }

    /**
     * The map fragment is created here and placed into mapFrameLayout; the GoogleMap reference
     * arrives later, asynchronously.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val mapFragment = SupportMapFragment()
        childFragmentManager.beginTransaction().replace(R.id.mapFrameLayout, mapFragment).commit()
        mapFragment.getMapAsync {
            googleMap = it

            googleMap?.uiSettings?.setAllGesturesEnabled(true)
            googleMap?.uiSettings?.isZoomGesturesEnabled = true
            // A tap clears any marker, places one at the tapped point and asks the view model to
            // derive the address from those coordinates.
            googleMap?.setOnMapClickListener { latLng ->
                googleMap?.clear()
                googleMap?.addMarker(MarkerOptions().position(latLng))
                viewModel.updateFromLatLng(latLng)
                    .subscribeResultThenDispose()
            }

            // The map callback can arrive after the view is gone, and then requireView inside
            // hideLoading throws; runCatching swallows that failure.
            kotlin.runCatching { hideLoading() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getViewModel(AddressViewModel::class)
        // Seeds the view model with the subclass's address and save flag before any subscription
        // reads viewState.
        viewModel.initViewState(address, askToSaveCustomerAddress)

        // Toolbar navigation goes through the activity's back handling, so it reaches
        // backPressedCallback just like the system back button.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Added here and removed in onPause, so back is intercepted only while the fragment is
        // resumed.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        viewModel.viewState
            .observeOn(AppScheduler.main)
            .subscribeViewStateThenDispose {

                // Watchers are detached while the fields are updated from the view state
                requireView().findViewById<TextInputEditText>(R.id.streetEditText).removeTextChangedListener(streetWatcher)
                requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).removeTextChangedListener(zipCodeWatcher)
                requireView().findViewById<TextInputEditText>(R.id.cityEditText).removeTextChangedListener(cityWatcher)
                requireView().findViewById<TextInputEditText>(R.id.districtEditText).removeTextChangedListener(districtWatcher)
                requireView().findViewById<TextInputEditText>(R.id.countryEditText).removeTextChangedListener(countryWatcher)

                // Blank field text becomes null through nullIfBlank, so a null state value matches
                // an empty field. setText runs only when the values really differ, and the cursor
                // then moves to the end. For example, with state "Main St" and field "Main St",
                // nothing is rewritten, so the cursor stays where the user is typing. The four
                // checks below follow the same pattern.
                if (it.street != requireView().findViewById<TextInputEditText>(R.id.streetEditText).text?.toString()?.nullIfBlank()) {
                    requireView().findViewById<TextInputEditText>(R.id.streetEditText).setText(it.street)
                    requireView().findViewById<TextInputEditText>(R.id.streetEditText).text?.length?.let { length ->
                        requireView().findViewById<TextInputEditText>(R.id.streetEditText).setSelection(length)
                    }
                }

                if (it.city != requireView().findViewById<TextInputEditText>(R.id.cityEditText).text?.toString()?.nullIfBlank()) {
                    requireView().findViewById<TextInputEditText>(R.id.cityEditText).setText(it.city)
                    requireView().findViewById<TextInputEditText>(R.id.cityEditText).text?.length?.let { length ->
                        requireView().findViewById<TextInputEditText>(R.id.cityEditText).setSelection(length)
                    }
                }

                if (it.zipCode != requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).text?.toString()?.nullIfBlank()) {
                    requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).setText(it.zipCode)
                    requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).text?.length?.let { length ->
                        requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).setSelection(length)
                    }
                }

                if (it.district != requireView().findViewById<TextInputEditText>(R.id.districtEditText).text?.toString()?.nullIfBlank()) {
                    requireView().findViewById<TextInputEditText>(R.id.districtEditText).setText(it.district)
                    requireView().findViewById<TextInputEditText>(R.id.districtEditText).text?.length?.let { length ->
                        requireView().findViewById<TextInputEditText>(R.id.districtEditText).setSelection(length)
                    }
                }

                if (it.country != requireView().findViewById<TextInputEditText>(R.id.countryEditText).text?.toString()?.nullIfBlank()) {
                    requireView().findViewById<TextInputEditText>(R.id.countryEditText).setText(it.country)
                    requireView().findViewById<TextInputEditText>(R.id.countryEditText).text?.length?.let { length ->
                        requireView().findViewById<TextInputEditText>(R.id.countryEditText).setSelection(length)
                    }
                }

                // The marker is redrawn from the state on every emission. A null latLng leaves the
                // map without a marker and the camera where it was. Otherwise the camera jumps to
                // that point at zoom level 15.
                googleMap?.clear()
                it.latLng?.let {
                    googleMap?.addMarker(MarkerOptions().position(it))
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15.0f))
                }

                // Any view state ends the loading overlay started by the confirm button or waiting
                // for the map.
                hideLoading()

                // Reattached only after all writes, so from here on only the user's own edits
                // reach changeAddress.
                requireView().findViewById<TextInputEditText>(R.id.streetEditText).addTextChangedListener(streetWatcher)
                requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).addTextChangedListener(zipCodeWatcher)
                requireView().findViewById<TextInputEditText>(R.id.cityEditText).addTextChangedListener(cityWatcher)
                requireView().findViewById<TextInputEditText>(R.id.districtEditText).addTextChangedListener(districtWatcher)
                requireView().findViewById<TextInputEditText>(R.id.countryEditText).addTextChangedListener(countryWatcher)
            }

        // Clears all five text values and the coordinates in a single change; the next view state
        // then empties the fields and the map.
        requireView().findViewById<Button>(R.id.clearButton).throttleClicks()
            .flatMap {
                viewModel.changeAddress {
                    it.copy(street = null, zipCode = null, city = null, district = null, country = null, latLng = null)
                }
            }
            .subscribeResultThenDispose()

        // The keyboard is hidden only when the search result arrives on the main thread.
        requireView().findViewById<Button>(R.id.searchButton).throttleClicks()
            .flatMap { viewModel.searchAddress() }
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose { hideKeyboard() }

        requireView().findViewById<ImageView>(R.id.centerMapButton).throttleClicks()
            .flatMap { viewModel.centerMap() }
            .subscribeResultThenDispose()

        // The overlay and spinner are shown before the press is emitted; hideLoading removes them
        // at the end of the confirm pipeline or on the next view state.
        requireView().findViewById<Button>(R.id.confirmButton).throttleClicks()
            .subscribe {
                requireView().findViewById<DisablingView>(R.id.disablingView).visibility = View.VISIBLE
                requireView().findViewById<LoadingSpinner>(R.id.loadingSpinner).setLoading(true)
                confirmSubject.onNext(ConfirmAction.ConfirmPressed)
            }
            .thenDispose()

        // The center-map button is shown only when every requested permission is granted;
        // otherwise it is removed from the layout.
        permissionSubject
            .requestPermissions(listOf(Permission.Requested(Manifest.permission.ACCESS_COARSE_LOCATION, true)))
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose { permissionResult ->
                requireView().findViewById<ImageView>(R.id.centerMapButton).visibility = if (permissionResult.allGranted) View.VISIBLE else View.GONE
            }

        // Presses from the button and actions from the view model both go through onConfirm. Each
        // result is handled by successConcatMap in arrival order, and each branch does its UI work
        // on the main scheduler.
        confirmSubject.mergeWith(viewModel.confirmActions)
            .flatMap { viewModel.onConfirm(it) }
            .successConcatMap { result ->
                when (result) {
                    is ConfirmResult.Done -> onAddressConfirmed(result.address)
                        .successConcatMap {
                            // The callback is disabled first for the same reason as in
                            // handleOnBackPressed: the activity's back must leave the screen and
                            // not re-enter the callback.
                            fromCallableResult(AppScheduler.main) {
                                backPressedCallback.isEnabled = false
                                activity?.onBackPressed()
                                Unit
                            }
                        }
                    is ConfirmResult.NotValid -> fromCallableResult(AppScheduler.main) {
                        AlertDialog.Builder(requireContext())
                            .setMessage(getString(R.string.address_not_valid))
                            .setPositiveButton(getString(R.string.ok), null)
                            .show()

                        Unit
                    }
                    is ConfirmResult.AskForSave -> fromCallableResult(AppScheduler.main) {
                        // Yes passes true and No passes false to onAskForSaveAnswer; dismissing
                        // the dialog passes null.
                        AlertDialog.Builder(requireContext())
                            .setMessage(getString(R.string.save_customer_new_address))
                            .setPositiveButton(getString(R.string.yes)) { _, _ -> viewModel.onAskForSaveAnswer(true).subscribeResultThenDispose() }
                            .setNegativeButton(getString(R.string.no)) { _, _ -> viewModel.onAskForSaveAnswer(false).subscribeResultThenDispose() }
                            .setCancelable(true)
                            .setOnCancelListener { viewModel.onAskForSaveAnswer(null).subscribeResultThenDispose() }
                            .show()

                        Unit
                    }
                }
            }
            .observeOn(AppScheduler.main)
            .subscribeResultThenDispose { hideLoading() }
    }

    /**
     * Only results that permissionSubject does not claim (it returns false) fall through to the
     * default handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (permissionSubject.onRequestPermissionsResult(requestCode, permissions, grantResults).not()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onPause() {
        // Removed before super.onPause, so a paused fragment no longer intercepts back.
        backPressedCallback.remove()
        super.onPause()
    }

    /**
     * Returns the state unchanged when the street text already matches it; the other four watchers
     * always copy, even when the value is the same.
     */
    private val streetWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            viewModel.changeAddress {
                val street = s?.toString()?.nullIfBlank()
                if (it.street != street) it.copy(street = street) else it
            }
                .subscribeResultThenDispose()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private val zipCodeWatcher = object : TextWatcher {
        // Each edit, including a deletion, sends the blank-normalized text as a new zip code to
        // the view model.
        override fun afterTextChanged(s: Editable?) {
            viewModel.changeAddress { it.copy(zipCode = s?.toString()?.nullIfBlank()) }
                .subscribeResultThenDispose()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private val cityWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            viewModel.changeAddress { it.copy(city = s?.toString()?.nullIfBlank()) }
                .subscribeResultThenDispose()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private val districtWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            viewModel.changeAddress { it.copy(district = s?.toString()?.nullIfBlank()) }
                .subscribeResultThenDispose()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private val countryWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            viewModel.changeAddress { it.copy(country = s?.toString()?.nullIfBlank()) }
                .subscribeResultThenDispose()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }


    /**
     * Reverses what the confirm button shows: the disabling overlay is removed and the spinner
     * stopped.
     */
    private fun hideLoading() {
        requireView().findViewById<DisablingView>(R.id.disablingView).visibility = View.GONE
        requireView().findViewById<LoadingSpinner>(R.id.loadingSpinner).setLoading(false)
    }
}
