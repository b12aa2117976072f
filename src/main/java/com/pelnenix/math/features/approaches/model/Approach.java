/*
 * Model for one approach that Gson builds from JSON keys id, name, methods, term and
 * mathEngineVersion, and that Android can pass between components through a Parcel. writeToParcel
 * and the protected Parcel constructor write and read the same five fields in the same order: id,
 * name, method list, term, engine version. The nested Method type holds an id, name and
 * description. Each Approach parcels its Methods as a typed list, so both types must keep their
 * read order in step with their write order.
 */
package com.pelnenix.math.features.approaches.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Approach implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild an Approach from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Approach> CREATOR = new Creator<Approach>() {
        @Override
        public Approach createFromParcel(Parcel in) {
            return new Approach(in);
        }

        @Override
        public Approach[] newArray(int size) {
            return new Approach[size];
        }
    };
    @SerializedName(value = "id")
    private String approachId;
    @SerializedName(value = "name")
    private String approachName;
    @SerializedName(value = "methods")
    private List<Method> methods;
    @SerializedName(value = "term")
    private String term;
    @SerializedName(value = "mathEngineVersion")
    private MathEngineVersion mathEngineVersion;

    /**
     * Leaves every field null until Gson or the setters fill them.
     */
    public Approach() {}

    public String getApproachId() {
        return approachId;
    }

    public List<Method> getMethods() {
        return methods;
    }

    public String getApproachName() {
        return approachName;
    }

    public String getTerm() {
        return term;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(approachId);
        dest.writeString(approachName);
        // writeTypedList writes the size and then each Method through its own writeToParcel; a
        // null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(methods);
        dest.writeString(term);
        // writeParcelable records the class name so readParcelable can find MathEngineVersion's
        // CREATOR through the class loader given on the read side.
        dest.writeParcelable(mathEngineVersion, flags);
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two reads would put each value
     * into the wrong field.
     */
    protected Approach(Parcel in) {
        approachId = in.readString();
        approachName = in.readString();
        // Rebuilds each list element through Method.CREATOR, matching writeTypedList above.
        methods = in.createTypedArrayList(Method.CREATOR);
        term = in.readString();
        mathEngineVersion = in.readParcelable(MathEngineVersion.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setApproachId(String approachId) {
        this.approachId = approachId;
    }

    public void setApproachName(String approachName) {
        this.approachName = approachName;
    }

    public MathEngineVersion getMathEngineVersion() {
        return mathEngineVersion;
    }

    public void setMathEngineVersion(MathEngineVersion mathEngineVersion) {
        this.mathEngineVersion = mathEngineVersion;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setMethods(List<Method> methods) {
        this.methods = methods;
    }


    /**
     * One method within an approach, written inside the parent's typed list.
     */
    public static class Method implements Parcelable {

        public static final Creator<Method> CREATOR = new Creator<Method>() {
            @Override
            public Method createFromParcel(Parcel in) {
                return new Method(in);
            }

            @Override
            public Method[] newArray(int size) {
                return new Method[size];
            }
        };
        @SerializedName(value = "id")
        private String methodId;
        @SerializedName(value = "name")
        private String methodName;
        @SerializedName(value = "description")
        private String description;

        /**
         * The only public constructor, and it sets all three fields at once.
         */
        public Method(String methodId, String methodName, String description) {
            this.methodId = methodId;
            this.methodName = methodName;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public String getMethodId() {
            return methodId;
        }

        public String getMethodName() {
            return methodName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, name, description must match the Parcel constructor below.
            dest.writeString(methodId);
            dest.writeString(methodName);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMethodId(String methodId) {
            this.methodId = methodId;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        /**
         * Reads back in writeToParcel's order: id, name, description.
         */
        protected Method(Parcel in) {
            methodId = in.readString();
            methodName = in.readString();
            description = in.readString();
        }
    }
}
