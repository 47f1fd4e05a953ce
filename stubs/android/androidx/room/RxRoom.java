// Stand-in for androidx.room:room-rxjava2 (not served here): RxRoom.createObservable as Room-generated DAOs call it.
package androidx.room;

import androidx.annotation.NonNull;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import java.util.Set;
import java.util.concurrent.Callable;

public class RxRoom {

    public static final Object NOTHING = new Object();

    public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
                                                     final String[] tableNames, final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        Observable<Object> changes = Observable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(NOTHING);
        });
        return changes.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .concatMapMaybe(o -> Maybe.fromCallable(callable));
    }
}
