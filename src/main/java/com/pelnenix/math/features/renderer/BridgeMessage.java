/*
 * Gson model of a message exchanged with the web renderer. The top level holds "type", "id" and
 * "params". params carries a "latex" string and a nested "dimensions" object with integer "height"
 * and "width". Every field has an explicit @SerializedName, so the JSON keys stay fixed if the
 * Java fields are renamed. @Expose only filters fields when Gson is built with
 * excludeFieldsWithoutExposeAnnotation; a plain new Gson() serializes all fields either way.
 */
package com.pelnenix.math.features.renderer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BridgeMessage {

    /**
     * Dimensions and FormulaParams are inner, non-static classes, so creating one from outside
     * needs an enclosing BridgeMessage instance.
     */
    public class Dimensions {

        /**
         * Boxed Integer rather than int, so a key missing from the JSON leaves null here instead
         * of 0.
         */
        @Expose
        @SerializedName("height")
        private Integer height;
        @Expose
        @SerializedName("width")
        private Integer width;

        public Dimensions() {
        }

        public Integer getHeight() {
            return height;
        }

        public Integer getWidth() {
            return width;
        }

        public Dimensions(Integer height, Integer width) {
            this.height = height;
            this.width = width;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }
    }
    public class FormulaParams {

        @Expose
        @SerializedName("latex")
        private String latex;

        public FormulaParams() {
        }

        public void setLatex(String latex) {
            this.latex = latex;
        }

        public String getLatex() {
            return latex;
        }

        public FormulaParams(String latex, Dimensions dimensions) {
            this.latex = latex;
            this.dimensions = dimensions;
        }

        public Dimensions getDimensions() {
            return dimensions;
        }

        public void setDimensions(Dimensions dimensions) {
            this.dimensions = dimensions;
        }

        @Expose
        @SerializedName("dimensions")
        private Dimensions dimensions;

    }
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("params")
    private FormulaParams params;

    /**
     * There is no no-argument constructor, so when Gson deserializes it creates the instance
     * without running this constructor and fills the fields directly.
     */
    public BridgeMessage(String type, String id, FormulaParams params) {
        this.type = type;
        this.id = id;
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }


    public FormulaParams getParams() {
        return params;
    }

    public void setParams(FormulaParams params) {
        this.params = params;
    }

}
