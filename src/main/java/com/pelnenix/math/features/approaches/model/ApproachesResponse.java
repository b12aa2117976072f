/*
 * Holds a server reply about approaches, with error and message strings, a Data payload and a
 * term, plus a directly settable approach, formula variable and method. getApproach prefers the
 * approach set through setApproach and otherwise falls back to the first approach in Data.
 * getMethod then caches the first method of whichever approach that resolves to. hasFailed judges
 * the reply only from error, message and whether data is present. Both this type and Data are
 * Parcelable, with reads mirroring writes field by field.
 */
package com.pelnenix.math.features.approaches.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnenix.math.features.approaches.FormulaVariable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApproachesResponse implements Parcelable {

    public static final Creator<ApproachesResponse> CREATOR = new Creator<ApproachesResponse>() {
        @Override
        public ApproachesResponse createFromParcel(Parcel in) {
            return new ApproachesResponse(in);
        }

        @Override
        public ApproachesResponse[] newArray(int size) {
            return new ApproachesResponse[size];
        }
    };
    @SerializedName(value = "error")
    private String error;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "data")
    private Data data;
    @SerializedName(value = "term")
    private String term;
    /**
     * These three fields have no SerializedName, so Gson matches them by field name; setters also
     * fill them.
     */
    private Approach approach;
    private FormulaVariable formulaVariable;
    private Approach.Method method;

    public ApproachesResponse() {}

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * An explicitly set approach wins. Otherwise the method returns the first element of
     * data.approaches, and it returns null when data, the list or its contents are missing.
     */
    public Approach getApproach() {
        if (approach == null) {
            // Each null check guards the next call; an empty list also yields null rather than an
            // index error.
            if (getData() != null && getData().getApproaches() != null && !getData().getApproaches().isEmpty()) {
                return getData().getApproaches().get(0);
            }
            return null;
        }
        return approach;
    }

    /**
     * When an approach resolves, the cached method is always overwritten with that approach's
     * first method, or with null when it has none, so a value from setMethod is discarded. Only
     * when no approach resolves does the stored method come back unchanged.
     */
    public Approach.Method getMethod() {
        if (getApproach() != null) {
            List<Approach.Method> methods = getApproach().getMethods();
            if (methods != null && !methods.isEmpty()) {
                method = methods.get(0);
            } else {
                method = null;
            }
        }
        return method;
    }

    public FormulaVariable getFormulaVariable() {
        return formulaVariable;
    }

    public String getTerm() {
        return term;
    }

    /**
     * Fails on any non-empty error or message, or on a missing payload. Example: error "", message
     * null and data set gives false; message "x" gives true even with data present.
     */
    public Boolean hasFailed() {
        return !TextUtils.isEmpty(error)
               || !TextUtils.isEmpty(message)
               || data == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is error, message, data, term, approach, formulaVariable, method, and the
     * Parcel constructor reads in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
        dest.writeString(term);
        dest.writeParcelable(approach, flags);
        dest.writeParcelable(formulaVariable, flags);
        dest.writeParcelable(method, flags);

    }

    protected ApproachesResponse(Parcel in) {
        error = in.readString();
        message = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
        term = in.readString();
        approach = in.readParcelable((Approach.class.getClassLoader()));
        formulaVariable = in.readParcelable(FormulaVariable.class.getClassLoader());
        method = in.readParcelable((Approach.Method.class.getClassLoader()));

    }

    /**
     * Payload with the approach list, formula variables, a graph flag and a single formula
     * variable.
     */
    public static class Data implements Parcelable {

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        @SerializedName(value = "approaches")
        private List<Approach> approaches;
        @SerializedName(value = "variables")
        private List<FormulaVariable> variables;
        /**
         * A boxed Boolean, so "unknown" (null) stays distinct from false.
         */
        @SerializedName(value = "graphAvailable")
        private Boolean graphAvailable;
        private FormulaVariable formulaVariable;

        public Data() {}

        public List<Approach> getApproaches() {
            return approaches;
        }

        public FormulaVariable getFormulaVariable() {
            return formulaVariable;
        }

        public Boolean getGraphAvailable() {
            return graphAvailable;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(approaches);
            dest.writeTypedList(variables);
            // writeValue keeps a null graphAvailable null on the other side, which a plain boolean
            // write could not.
            dest.writeValue(graphAvailable);
            dest.writeParcelable(formulaVariable, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Data(Parcel in) {
            approaches = in.createTypedArrayList(Approach.CREATOR);
            // This can yield null if a null list was written; getVariables below covers that case.
            variables = in.createTypedArrayList(FormulaVariable.CREATOR);
            graphAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
            formulaVariable = in.readParcelable(FormulaVariable.class.getClassLoader());
        }

        public void setApproaches(List<Approach> approaches) {
            this.approaches = approaches;
        }

        public void setFormulaVariable(FormulaVariable formulaVariable) {
            this.formulaVariable = formulaVariable;
        }

        public void setGraphAvailable(Boolean graphAvailable) {
            this.graphAvailable = graphAvailable;
        }

        /**
         * A null argument is stored as a new empty list.
         */
        public void setVariables(List<FormulaVariable> variables) {
            this.variables = variables == null ? new ArrayList<>() : variables;
        }

        /**
         * Never returns null: a null field yields a fresh empty list. Items added to that empty
         * list are not kept in the field.
         */
        public List<FormulaVariable> getVariables() {
            return variables == null ? new ArrayList<>() : variables;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setApproach(Approach approach) {
        this.approach = approach;
    }

    public void setFormulaVariable(FormulaVariable formulaVariable) {
        this.formulaVariable = formulaVariable;
    }

    public void setMethod(Approach.Method method) {
        this.method = method;
    }

    public Data getData() {
        return data;
    }
}
