/*
 * Builds one AdMob AdRequest from the network-wide AdMobConfig and the consent and user data for
 * each request. AdMobNetwork.newRequestBuilder creates it and fills userInfo and the consent flag.
 * Each ad format then calls buildAdRequest just before it loads. Personalization extras and config
 * flags go into a single network-extras Bundle, which is attached only when something was put in
 * it.
 */
package com.bribetra.sdk.mediation.admob;

import android.os.Bundle;

import com.bribetra.sdk.model.UserInfo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdMobAdRequestBuilder {

    /**
     * Package-visible and set directly by AdMobNetwork.newRequestBuilder. When it is null, no
     * gender or birthday is sent.
     */
    UserInfo userInfo;
    private AdMobConfig config;
    private boolean nonPersonalized;

    public AdMobAdRequestBuilder(AdMobConfig config) {
        this.config = config;
        this.nonPersonalized = false;
    }

    public final AdMobAdRequestBuilder setNonPersonalized(Boolean newValue) {
        this.nonPersonalized = newValue;
        return this;
    }

    public final AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle nonPersonalizationExtras = new Bundle();

        // A non-personalized request sets "npa", and the user-data block below is skipped, so
        // gender and birthday are sent only with personalization.
        if (this.nonPersonalized) {
            nonPersonalizationExtras.putString("npa", "1");
        }

        if (!this.nonPersonalized && this.userInfo != null) {
            if (this.userInfo.gender != null) {
                int gender = AdRequest.GENDER_UNKNOWN;
                // Any gender value other than MALE or FEMALE keeps GENDER_UNKNOWN.
                switch (this.userInfo.gender) {
                    case MALE:
                        gender = AdRequest.GENDER_MALE;
                        break;
                    case FEMALE:
                        gender = AdRequest.GENDER_FEMALE;
                        break;
                }
                builder.setGender(gender);
            }

            if (this.userInfo.birthday != null) {
                builder.setBirthday(this.userInfo.getBirthdayDate());
            }
        }

        // These config flags are Boolean objects unboxed here. AdMobConfig fills them from
        // required keys, so they are set whenever its constructor succeeded.
        if (this.config.designedForFamilies) {
            nonPersonalizationExtras.putBoolean("is_designed_for_families", true);
            builder.setIsDesignedForFamilies(true);
        }

        if (this.config.childDirected) {
            builder.tagForChildDirectedTreatment(true);
        }

        if (this.config.underAgeOfConsent) {
            nonPersonalizationExtras.putBoolean("tag_for_under_age_of_consent", true);
        }

        if (this.config.maxAdContentRating != null) {
            nonPersonalizationExtras.putString("max_ad_content_rating", this.config.maxAdContentRating);
        }

        // Example: consent accepted, all three flags false and no rating leaves the bundle empty,
        // so no extras bundle is attached at all.
        if (!nonPersonalizationExtras.isEmpty()) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizationExtras);
        }

        return builder.build();
    }
}
