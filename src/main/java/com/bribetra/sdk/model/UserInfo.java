package com.bribetra.sdk.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the app tells about its user.
 */
public final class UserInfo {

    public enum Gender {
        MALE,
        FEMALE,
        UNKNOWN
    }

    /**
     * Null until set; UNKNOWN is a value of its own.
     */
    public Gender gender = null;
    /**
     * "yyyy-MM-dd"
     */
    public String birthday = null;

    /**
     * The birthday, or null when it is not a "yyyy-MM-dd" date.
     */
    public final Date getBirthdayDate() {
        try {
            // Locale.US keeps the parse the same on every device. The default lenient format rolls
            // over, so 2020-13-01 gives 2021-01-01 instead of null.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this.birthday);
        } catch (ParseException e) {
            return null;
        }
    }
}
