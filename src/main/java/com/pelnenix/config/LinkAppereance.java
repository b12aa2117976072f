/*
 * Groups four independent strings, title, contentDescription, ogImage and additionalShareText,
 * with a map for extra named values. Every string starts null and comes back exactly as set.
 */
package com.pelnenix.config;

import java.util.HashMap;
import java.util.Map;

public class LinkAppereance {

    private String additionalShareText;
    private String contentDescription;
    /**
     * ogImage is a plain string; nothing here checks that it is a URL or that it points to an
     * image.
     */
    private String ogImage;
    private String title;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The additionalShareText
     */
    public String getAdditionalShareText() {
        return additionalShareText;
    }

    /**
     * 
     * @param additionalShareText
     *     The additionalShareText
     */
    public void setAdditionalShareText(String additionalShareText) {
        // Stored as is, so an empty string and null stay distinguishable to callers.
        this.additionalShareText = additionalShareText;
    }

    /**
     * 
     * @return
     *     The contentDescription
     */
    public String getContentDescription() {
        return contentDescription;
    }

    /**
     * 
     * @param contentDescription
     *     The contentDescription
     */
    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    /**
     * 
     * @return
     *     The ogImage
     */
    public String getOgImage() {
        return ogImage;
    }

    /**
     * 
     * @param ogImage
     *     The ogImage
     */
    public void setOgImage(String ogImage) {
        this.ogImage = ogImage;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        // Setting the title has no effect on the other three strings; each field changes only
        // through its own setter.
        this.title = title;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
