// Replacement for the country and currency picker library's listener (the library is not served
// here): told of the country picked on a CountryCurrencyButton.
package com.scrounger.countrycurrencypicker.library.Listener;

import com.scrounger.countrycurrencypicker.library.Country;
import com.scrounger.countrycurrencypicker.library.Currency;

public interface CountryCurrencyPickerListener {

    void onSelectCountry(Country country);

    void onSelectCurrency(Currency currency);
}
