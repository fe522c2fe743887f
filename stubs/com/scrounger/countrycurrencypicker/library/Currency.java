// Replacement for the country and currency picker library's currency (the library is not served
// here): a java.util.Currency and its symbol.
package com.scrounger.countrycurrencypicker.library;

public class Currency {

    private final java.util.Currency currency;

    Currency(java.util.Currency currency) {
        this.currency = currency;
    }

    public String getSymbol() {
        return currency.getSymbol();
    }
}
