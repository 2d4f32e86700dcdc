/*
 * Loads all tickets from TicketRepositoryV2 and passes them to the view, with loading and errors
 * handled along the way. The repository stream is mapped into a PurchasedTicketsViewModel on the
 * io scheduler, and results are delivered on the main thread. The last successful result is
 * cached. This cache lets resume redraw without a new request. It also decides whether loading
 * uses the overlay or the spinner, and whether an error shows an overlay or a snackbar. Only one
 * subscription is kept, and pause cancels it.
 */
package lannovik.lannovik.fragments.tickets.history;

import android.content.Context;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import lannovik.lannovik.R;
import lannovik.lannovik.exceptions.NoConnectivityException;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketsViewModel;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.repositories.mappers.TicketToTicketsViewModelMapper;
import lannovik.lannovik.rx.DefaultObserver;

public class HistoryPresenter implements HistoryContract.Presenter {

    private Context context;

    private HistoryContract.View view;
    /**
     * Null until the first successful load, then holds the latest result.
     */
    private PurchasedTicketsViewModel ticketLists;
    private Subscription ticketSubscription;

    HistoryPresenter(HistoryContract.View view) {
        this.view = view;
        this.context = view.getContext();
    }

    @Override
    public void resume() {
        // The first resume fetches. Later ones, for example after coming back from ticket details,
        // re-send the cached items without a request.
        if (ticketLists == null)
            fetchTickets();
        else
            view.updateTickets(ticketLists.getListItems());
    }

    @Override
    public void pause() {
        unsubscribe();
    }

    @Override
    public void fetchTickets() {
        // Cancels any earlier request so an older result cannot arrive after a newer one.
        unsubscribe();
        view.startLoading(ticketLists == null);
        getTicketsHistory();
    }

    private void unsubscribe() {
        if (ticketSubscription != null && !ticketSubscription.isUnsubscribed())
            ticketSubscription.unsubscribe();
    }

    private String getErrorMessage() {
        return view.getContext()
                .getResources().getString(R.string.refresh_tickets_list_fail);
    }

    private String getNoConnectionMessage() {
        return view.getContext().getResources().getString(R.string.no_connection);
    }

    private void getTicketsHistory() {
        // Repeats the startLoading call made by fetchTickets with the same argument. For a
        // refresh, the fragment's spinner check makes the repeat do nothing.
        view.startLoading(ticketLists == null);
        ticketSubscription = TicketRepositoryV2.getAllTickets(context)
                .flatMap(tickets -> TicketToTicketsViewModelMapper.getTicketsViewModelLists(tickets))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<PurchasedTicketsViewModel>() {
                    @Override
                    public void onError(Throwable e) {
                        view.stopLoading();
                        boolean noConnection = e instanceof NoConnectivityException;

                        // With a list already on screen, a snackbar keeps it visible. Without one,
                        // an overlay replaces the empty list.
                        if (ticketLists != null) {
                            String msg = noConnection ? getNoConnectionMessage() : getErrorMessage();
                            view.showErrorSnackbar(msg);
                        } else {
                            if (noConnection)
                                view.showConnectionErrorOverlay();
                            else
                                view.showErrorOverlay();
                        }
                    }

                    @Override
                    public void onNext(PurchasedTicketsViewModel ticketLists) {
                        super.onNext(ticketLists);
                        // Caches the result before updating the view, so later failures show a
                        // snackbar instead of the overlay.
                        HistoryPresenter.this.ticketLists = ticketLists;
                        view.updateTickets(HistoryPresenter.this.ticketLists.getListItems());
                        view.stopLoading();
                    }
                });
    }

}
