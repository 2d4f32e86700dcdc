/*
 * Turns purchased tickets, or a ticket response, into lists of TicketListItem for the ticket
 * screens using RxJava 1 observables. Most helpers ask TicketRepositoryV2 for a subset of tickets,
 * flatten it, filter and map each ticket, then gather the items again with toList. The two public
 * methods zip their helpers, so a view model is built only after every helper has emitted its
 * list. TicketActivation instances go to the to-activate list and are filtered out of the active
 * lists, so no ticket shows up in both.
 */
package lannovik.lannovik.repositories.mappers;

import android.content.Context;

import java.util.List;

import rx.Observable;

import lannovik.lannovik.fragments.tickets.viewmodels.MainViewViewModel;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketListItemViewModel;
import lannovik.lannovik.fragments.tickets.viewmodels.PurchasedTicketsViewModel;
import lannovik.lannovik.fragments.tickets.viewmodels.TicketListItem;
import lannovik.lannovik.model.TicketType;
import lannovik.lannovik.model.ticket.activation.TicketActivation;
import lannovik.lannovik.model.ticket.purchased.TicketResponse;
import lannovik.lannovik.model.ticket.various.VariousTicket;
import lannovik.lannovik.repositories.TicketRepositoryV2;

public class TicketToTicketsViewModelMapper {


  /**
   * Each helper ends in toList, so it emits a single list, possibly empty. Zip pairs those four
   * lists once and passes them to the constructor in this order: active, to activate, inactive,
   * inactive MT.
   */
  public static Observable<PurchasedTicketsViewModel> getTicketsViewModelLists(List<VariousTicket> purchasedTickets) {
    return Observable.zip(
        getActiveTicketsViewModels(purchasedTickets),
        getToActivationTicketsForMainViewModels2(purchasedTickets),
        getInactiveTicketsViewModels(purchasedTickets),
        getInactiveMTTicketsViewModels(purchasedTickets),
        PurchasedTicketsViewModel::new
    );
  }

  /**
   * Mapuje bilety do aktywacji na elementy listy.
   */
  private static Observable<List<TicketListItem>> getToActivationTicketsForMainViewModels(List<TicketActivation> toActiveTickets) {
    // Stop tickets use a separate item factory from other tickets that wait for activation.
    return Observable.from(toActiveTickets)
        .map(
            ticketActivation -> {
              if (ticketActivation.isStopTicket()) {
                return new TicketListItem().createTicketToActivateWithStops(ticketActivation);
              } else {
                return new TicketListItem().createTicketToActiveItem(ticketActivation);
              }
            }
        ).toList();
  }

  /**
   * Zwraca bilety do aktywacji oraz ważne, już rozpoczęte bilety MT.
   */
  private static Observable<List<TicketListItem>> getToActivationTicketsForMainViewModels2(List<VariousTicket> toActiveTickets) {
    // Activation items and MT items are merged, so their order in the result follows the order of
    // emission. An MT ticket passes its filters only if it has started and has not expired. For
    // example, a ticket valid from 10:00 to 12:00 is kept at 10:00 or 11:00, but dropped at 9:00
    // (not started) and at 12:30 (expired).
    return Observable
        .from(toActiveTickets)
        // tylko bilety do aktywacji
        .filter(variousTicket -> variousTicket instanceof TicketActivation)
        .map(ticketActivation -> (TicketActivation) ticketActivation)

        // mapuję na listItemy
        .map(ticketActivation -> {
          if (ticketActivation.isStopTicket()) {
            return new TicketListItem().createTicketToActivateWithStops(ticketActivation);
          } else {
            return new TicketListItem().createTicketToActiveItem(ticketActivation);
          }
        })

        // dołączam bilety MT, które jeszcze nie wygasły i już się rozpoczęły
        .mergeWith(
            TicketRepositoryV2.getValidInFutureMtTickets(toActiveTickets)
            .flatMap(purchaseTickets -> Observable.from(purchaseTickets))
            .filter(variousTicket -> variousTicket.getExpirationDateTime().isAfterNow())
            .filter(variousTicket -> variousTicket.getValidFromDateTime().isBeforeNow() || variousTicket.getValidFromDateTime().isEqualNow())
            .map(purchasedTicketVMItem -> new TicketListItem().createTicketItem(
                new PurchasedTicketListItemViewModel(purchasedTicketVMItem)
                )
            )
        ).toList();
  }

  /**
   * Aktywne bilety, bez biletów do aktywacji.
   */
  private static Observable<List<TicketListItem>> getActiveTicketsViewModels(List<VariousTicket> purchasedTickets) {
    // Activation tickets are dropped here because getToActivationTicketsForMainViewModels2 already
    // lists them.
    return TicketRepositoryV2.getActiveTicketsFromList(purchasedTickets)
        .flatMap(listActiveTickets -> Observable.from(listActiveTickets))

        // pomijam bilety do aktywacji
        .filter(variousTicket -> !(variousTicket instanceof TicketActivation))

        // mapuję na elementy listy
        .map(listActiveTickets -> new TicketListItem()
            .createTicketItem(new PurchasedTicketListItemViewModel(listActiveTickets))
        )
        .toList();
  }

  /**
   * bilety nieaktywne
   */
  private static Observable<List<TicketListItem>> getInactiveTicketsViewModels(List<VariousTicket> purchasedTickets) {
    // Each inactive ticket is wrapped in a PurchasedTicketListItemViewModel, with no filtering
    // beyond what the repository returns.
    return TicketRepositoryV2.getInactiveTickets(purchasedTickets)
        .flatMap(listInactiveTickets -> Observable.from(listInactiveTickets))
        .map(singleTicket -> new TicketListItem().createTicketItem(new PurchasedTicketListItemViewModel(singleTicket)))
        .toList();
  }

  private static Observable<List<TicketListItem>> getInactiveMTTicketsViewModels(List<VariousTicket> purchasedTickets) {
    // Works like getInactiveTicketsViewModels, but on the MT subset returned by
    // getInactiveMTTickets.
    return TicketRepositoryV2.getInactiveMTTickets(purchasedTickets)
        .flatMap(listInactiveTickets -> Observable.from(listInactiveTickets))
        .map(singleTicket -> new TicketListItem().createTicketItem(new PurchasedTicketListItemViewModel(singleTicket)))
        .toList();
  }

  /**
   * Suggested entries are ticket types, not purchases, so they go through createTicketType rather
   * than a purchased-ticket view model.
   */
  private static Observable<List<TicketListItem>> getSuggestedTicketsViewModels(List<TicketType> suggestedTicketList) {
    return Observable.from(suggestedTicketList)
        .map(suggestedTicket -> new TicketListItem().createTicketType(suggestedTicket))
        .toList();
  }

  public static Observable<MainViewViewModel> getTicketResponseViewModel(
      TicketResponse ticketResponse,
      MainViewViewModel.HeaderInteractionListener headerInteractionListener,
      Context context
  ) {
    // Unlike getTicketsViewModelLists, this takes activation and suggested tickets from the
    // response's own lists instead of filtering the purchased list.
    return Observable.zip(
        // łączy trzy listy w model widoku głównego
        getActiveTicketsForMainViewModels(ticketResponse.purchasedTickets),
        getToActivationTicketsForMainViewModels(ticketResponse.getActivationTickets()),
        getSuggestedTicketsViewModels(ticketResponse.getSuggestedTickets()),
        (activeTickets, toActiveTickets, suggestedTickets) ->
            new MainViewViewModel(
                activeTickets,
                toActiveTickets,
                suggestedTickets,
                headerInteractionListener,
                context)
    );
  }

  private static Observable<List<TicketListItem>> getActiveTicketsForMainViewModels(List<VariousTicket> purchasedTickets) {
    // A ticket is kept only if it is valid, expiring or not yet valid, and also not expired. The
    // middle toList waits for the source to complete before activation tickets are removed,
    // because the to-activate list shows those.
    return TicketRepositoryV2.getActiveTicketsForMainViewFromList(purchasedTickets)
        .flatMap(listActiveTickets -> Observable.from(listActiveTickets))

        // tylko bilety ważne, wygasające lub jeszcze nieważne, które nie wygasły
        .filter(variousTicket -> variousTicket.isValidOrExpiringOrNoYetValid())

        .filter(variousTicket -> variousTicket.isNotExpired())
        .toList()

        // pomijam bilety do aktywacji
        .flatMap(listActiveTickets -> Observable.from(listActiveTickets))
        .filter(variousTicket -> !(variousTicket instanceof TicketActivation))

        // mapuję na elementy listy
        .map(purchasedTicket -> new TicketListItem().createTicketItem(new PurchasedTicketListItemViewModel(purchasedTicket)))
        .toList();
  }
}
