/*
 * Adapts a profile fragment into a function that takes an API version and asks the fragment's view
 * model for an ephemeral-key response.
 */
package unnamed

import com.torvifen.mc.ui.profile.McProfileFragment
import io.reactivex.Observable
import okhttp3.ResponseBody

class FragmentKeyRequest(val fragment: McProfileFragment) : (String) -> Observable<ResponseBody> {
    override fun invoke(apiVersion: String): Observable<ResponseBody> = fragment.viewModel.createStripeEphemeralKey(apiVersion)
}
