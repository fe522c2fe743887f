// Replacement for the country and currency picker library's button (the library is not served
// here): shows a country, starting with the device's own; a tap opens a list of the countries and
// a pick makes it the button's country and tells the listener.
package com.scrounger.countrycurrencypicker.library.Buttons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.scrounger.countrycurrencypicker.library.Country;
import com.scrounger.countrycurrencypicker.library.Listener.CountryCurrencyPickerListener;

import java.util.ArrayList;

public class CountryCurrencyButton extends Button {

    private Country country;
    private boolean showCurrency;

    public CountryCurrencyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCountry(Resources.getSystem().getConfiguration().getLocales().get(0).getCountry());
    }

    public void setOnClickListener(final CountryCurrencyPickerListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(listener);
            }
        });
    }

    private void showPicker(final CountryCurrencyPickerListener listener) {
        final ArrayList<Country> countries = Country.all();
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCountry(countries.get(which).getCode());
                        listener.onSelectCountry(country);
                    }
                })
                .show();
    }

    public void setCountry(String code) {
        Country picked = code == null ? null : Country.of(code);
        if (picked != null) {
            country = picked;
            showCountry();
        }
    }

    public Country getCountry() {
        return country;
    }

    public void setShowCurrency(boolean showCurrency) {
        this.showCurrency = showCurrency;
        showCountry();
    }

    private void showCountry() {
        if (country != null) {
            setText(showCurrency ? country.getName() + " (" + country.getCurrency().getSymbol() + ")"
                    : country.getName());
        }
    }
}
