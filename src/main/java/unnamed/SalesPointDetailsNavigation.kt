/*
 * Opens the details screen for the sales point named by the event, using the fragment reached
 * through the click handler.
 */
package unnamed

import com.torvifen.fidelity.ui.salesPoints.SalesPointsAdapter
import com.torvifen.fidelity.ui.salesPoints.SalesPointsFragment

class SalesPointDetailsNavigation(
    val clickHandler: SalesPointsFragment.SalesPointsClickHandler,
    val event: SalesPointsAdapter.Event,
) : () -> (Unit) {

    override fun invoke() {
        // The event is cast to Details, so any other event type throws ClassCastException.
        clickHandler.salesPointsFragment.navigator.navigate(clickHandler.salesPointsFragment.getSalesPointsDetailDirection((event as SalesPointsAdapter.Event.Details).salesPointId))
    }

}
