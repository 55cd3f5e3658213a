package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

import java.util.Locale;

/**
 * Stand-in for the legacy Places API's AutocompletePrediction (play-services-places, not served):
 * one address that Android's Geocoder found for the typed text. The texts come back with the given
 * style on the typed text, where it occurs.
 */
public final class AutocompletePrediction implements Freezable<AutocompletePrediction> {

    private final String placeId;
    private final String query;
    private final String primaryText;
    private final String secondaryText;
    private final String fullText;

    AutocompletePrediction(String placeId, String query, String primaryText, String secondaryText, String fullText) {
        this.placeId = placeId;
        this.query = query;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return styled(fullText, matchStyle);
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    /**
     * Unlike the Places API, whose matched ranges come from the service, this stub styles only the
     * first case-insensitive occurrence of the whole query in each text.
     */
    private CharSequence styled(String text, CharacterStyle style) {
        SpannableString spannable = new SpannableString(text);
        if (style != null && query != null && !query.isEmpty()) {
            int start = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
            if (start >= 0) {
                spannable.setSpan(CharacterStyle.wrap(style), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public AutocompletePrediction freeze() {
        return this;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }
}
