/*
 * Holds two string lists, type1 and type2, plus a name-keyed map for extra values. Each starts
 * empty and is exposed through getters that return the stored objects themselves.
 */
package com.pelnenix.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphApproachType {

    private List<String> type1 = new ArrayList<String>();
    private List<String> type2 = new ArrayList<String>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The type1
     */
    public List<String> getType1() {
        return type1;
    }

    /**
     * 
     * @param type1
     *     The type1
     */
    public void setType1(List<String> type1) {
        // Stores the caller's list, not a copy. Setting null replaces the initial empty list, so
        // getType1 then returns null.
        this.type1 = type1;
    }

    /**
     * 
     * @return
     *     The type2
     */
    public List<String> getType2() {
        return type2;
    }

    /**
     * 
     * @param type2
     *     The type2
     */
    public void setType2(List<String> type2) {
        this.type2 = type2;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

}
