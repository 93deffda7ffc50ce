/*
 * Describes one study-screen tab as an immutable triple of title, fragment class and arguments,
 * and lets it travel in a Parcel. writeToParcel and CREATOR must agree on the order of fields: the
 * title int, then the fragment class as a Serializable, then the arguments Bundle.
 */
package com.nd.hy.android.platform.course.view.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tab of the study screen: its title and the fragment class the pager creates with these arguments.
 */
public class StudyTabItem implements Parcelable {

    private final int titleResId;

    private final Class fragmentClazz;

    private final Bundle arguments;

    /**
     * Stores the values as given; arguments is kept by reference, so later edits to that Bundle
     * show through getArguments.
     */
    public StudyTabItem(int titleResId, Class fragmentClazz, Bundle arguments) {
        this.titleResId = titleResId;
        this.fragmentClazz = fragmentClazz;
        this.arguments = arguments;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public Class getFragmentClazz() {
        return fragmentClazz;
    }

    public Bundle getArguments() {
        return arguments;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in createFromParcel, or the title, class and
        // Bundle come back mixed up.
        dest.writeInt(titleResId);
        dest.writeSerializable(fragmentClazz);
        dest.writeBundle(arguments);
    }

    public static final Creator<StudyTabItem> CREATOR = new Creator<StudyTabItem>() {
        @Override public StudyTabItem createFromParcel(Parcel source) {
            // The Bundle is read with this class's class loader so the values it holds can be
            // rebuilt.
            return new StudyTabItem(source.readInt(), (Class) source.readSerializable(),
                    source.readBundle(StudyTabItem.class.getClassLoader()));
        }

        @Override public StudyTabItem[] newArray(int size) {
            return new StudyTabItem[size];
        }
    };
}
