/*
 * Gson-mapped variable of a formula, holding its name and whether it is selected. It can be sent
 * through a Parcel. The selected value reads as false whenever the stored value is null.
 */
package com.pelnenix.math.features.approaches;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FormulaVariable implements Parcelable {

    @SerializedName("name")
    private String name;
    /**
     * Defaults to false for variables created with the no-argument constructor.
     */
    @SerializedName("selected")
    private Boolean selected = false;

    @SerializedName("name")
    public String getName() {
        return name;
    }

    @SerializedName("selected")
    public Boolean getSelected() {
        // Covers a null field, however it came to be set, so callers never unbox null.
        if (selected == null) {
            return false;
        }
        return selected;
    }

    @SerializedName("name")
    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("selected")
    public void setSelected(Boolean selected) {
        // Stores null as false, so values set through this setter are never null.
        if (selected == null) {
            selected = false;
        }
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeValue writes the Boolean with a type marker, so it can be read back by readValue.
        dest.writeValue(this.selected);
    }

    public FormulaVariable() {
    }

    /**
     * Reads in the same order as writeToParcel, name then selected; changing either order would
     * swap the fields.
     */
    protected FormulaVariable(Parcel in) {
        this.name = in.readString();
        this.selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Static CREATOR field that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FormulaVariable> CREATOR = new Creator<FormulaVariable>() {
        @Override
        public FormulaVariable createFromParcel(Parcel source) {
            return new FormulaVariable(source);
        }

        @Override
        public FormulaVariable[] newArray(int size) {
            return new FormulaVariable[size];
        }
    };
}
