/* Stand-in for the p24 payment SDK (card.CardData; no registry serves it, and the tree holds only part of it): the card a registration is for */
package pl.welrilin.p24lib.card;

import java.io.Serializable;

public class CardData implements Serializable {
}
