// Stand-in for Google Mobile Ads' AdRequest: holds the targeting a Builder was given, so tests can
// read it back. The constants carry the published values.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This stub does less than the real class: it holds no keywords, location or test devices, only
 * the fields below, kept so they can be read back.
 */
public final class AdRequest {

    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int gender;
    private final Date birthday;
    private final boolean designedForFamilies;
    private final Boolean tagForChildDirectedTreatment;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        this.gender = builder.gender;
        this.birthday = builder.birthday;
        this.designedForFamilies = builder.designedForFamilies;
        this.tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public int getGender() {
        return this.gender;
    }

    public Date getBirthday() {
        return this.birthday;
    }

    public boolean isDesignedForFamilies() {
        return this.designedForFamilies;
    }

    /** Null when tagForChildDirectedTreatment was never called on the builder. */
    public Boolean isTagForChildDirectedTreatment() {
        return this.tagForChildDirectedTreatment;
    }

    /** The bundle added for this adapter class, or null when none was added. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return this.networkExtras.get(adapterClass);
    }

    public static final class Builder {

        private int gender = GENDER_UNKNOWN;
        private Date birthday;
        private boolean designedForFamilies;
        private Boolean tagForChildDirectedTreatment;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            this.designedForFamilies = designedForFamilies;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.tagForChildDirectedTreatment = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            this.networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
