// Replacement for the country and currency picker library's country (the library is not served
// here): an ISO country with its name and currency, taken from java.util.Locale and Currency.
package com.scrounger.countrycurrencypicker.library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class Country {

    private final String code;
    private final String name;
    private final Currency currency;

    private Country(String code, String name, Currency currency) {
        this.code = code;
        this.name = name;
        this.currency = currency;
    }

    /** The country of an ISO code such as "US", in either case; null when it has no currency. */
    public static Country of(String code) {
        Locale locale = new Locale("", code.toUpperCase(Locale.ROOT));
        java.util.Currency currency;
        try {
            currency = java.util.Currency.getInstance(locale);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (currency == null || locale.getDisplayCountry().isEmpty()) {
            return null;
        }
        return new Country(locale.getCountry(), locale.getDisplayCountry(), new Currency(currency));
    }

    /** Every ISO country that has a currency, sorted by name. */
    public static ArrayList<Country> all() {
        ArrayList<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Country country = of(code);
            if (country != null) {
                countries.add(country);
            }
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.name.compareTo(b.name);
            }
        });
        return countries;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Currency getCurrency() {
        return currency;
    }
}
