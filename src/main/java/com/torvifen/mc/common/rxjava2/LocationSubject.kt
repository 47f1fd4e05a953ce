/*
 * Supplies one device location as an Rx stream of McResult. getLastLocation first checks whether
 * coarse or fine location permission is granted. If neither is granted, it returns a
 * RequiredPermissionDenied result listing both permissions. Otherwise it builds an Observable that
 * registers a CustomLocationCallback with the fused location client; that callback stores the fix
 * in lastLocation, emits it and completes, and the emitter's cancellable then unregisters it. The
 * callback field holds only the latest registration, and each new request removes the previous one
 * before registering.
 */
package com.torvifen.mc.common.rxjava2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import javax.inject.Inject

class LocationSubject @Inject constructor(private val application: Application) {

    /**
     * Fused location provider client from Google Play services, used by every request this
     * instance makes.
     */
    val locationClient = LocationServices.getFusedLocationProviderClient(application)

    /**
     * Callback of the most recent request, kept so the next request can unregister it before
     * registering its own.
     */
    var callback: LocationCallback? = null

    // Default position used until the first location update arrives
    private var lastLocation = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 45.4668
        longitude = 9.1905
    }

    /**
     * Delivers one result per subscription: onComplete right after onNext ends the stream, which
     * runs the cancellable set in startLocationRequest and removes this callback. A null result is
     * skipped, so the stream stays open until a non-null one arrives.
     */
    inner class CustomLocationCallback(private val emitter: ObservableEmitter<McResult<Location>>) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            if (locationResult != null) {
                // Written to the outer instance's field, replacing the default position for later
                // reads.
                lastLocation = locationResult.lastLocation
                emitter.onNext(McResult(lastLocation))
                emitter.onComplete()
            }
        }
    }

    private fun startLocationRequest(emitter: ObservableEmitter<McResult<Location>>) {
        val mLocationRequest = LocationRequest()
        // Values are milliseconds: updates are requested every 10 s but may be accepted as often
        // as every 5 s.
        mLocationRequest.interval = 10000
        mLocationRequest.fastestInterval = 5000
        mLocationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
        callback?.let {
            locationClient.removeLocationUpdates(it)
        }
        val customCallback = CustomLocationCallback(emitter)
        callback = customCallback
        // Updates stop once the location has been delivered or the subscriber is gone.
        emitter.setCancellable { locationClient.removeLocationUpdates(customCallback) }
        // Updates are delivered on the looper of the thread that subscribes, as returned by
        // Looper.myLooper().
        locationClient.requestLocationUpdates(mLocationRequest, customCallback, Looper.myLooper())
    }

    private fun stopLocationRequest() {
        callback?.let {
            locationClient.removeLocationUpdates(it)
        }
    }


    /**
     * The lint check is suppressed because the permission is checked at runtime in the block
     * below, before any request is made.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation(): Observable<McResult<Location>> = fromCallableResult {
        ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }.successConcatMap { permissionsGranted ->
        if (permissionsGranted) {
            // Each subscription starts its own location request through startLocationRequest.
            Observable.create<McResult<Location>> { emitter ->
                startLocationRequest(emitter)
            }
                    .onErrorReturn { McResult(null, it as? McException ?: McException.WrappedException(it)) }
                    .observeOn(AppScheduler.io)
        } else
            justExceptionResult(McException.RequiredPermissionDenied(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)))
    }.observeOn(AppScheduler.single)

}
