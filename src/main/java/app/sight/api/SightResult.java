/*
 * Gson model of one image-analysis result. Each of its twelve fields is bound to a JSON key with
 * SerializedName and marked Expose. Each field also has a plain getter and setter, so a result can
 * be filled by Gson or built by hand. LatexFormatter reads latexNormal and latexList to decide
 * which LaTeX text to pass on.
 */
package app.sight.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SightResult {

    @SerializedName("provider")
    @Expose
    private String provider;
    /**
     * text, mode, webhook and timeStamp are typed Object, so Gson fills them with whatever generic
     * structure the JSON holds, such as a string, number, map or list.
     */
    @SerializedName("text")
    @Expose
    private Object text;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("mode")
    @Expose
    private Object mode;
    @SerializedName("webhook")
    @Expose
    private Object webhook;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("time_stamp")
    @Expose
    private Object timeStamp;
    /**
     * Holds the single LaTeX string that LatexFormatter returns when the array flag is off.
     */
    @SerializedName("latex_normal")
    @Expose
    private String latexNormal;
    /**
     * Stays null when the response has no latex_list key; LatexFormatter treats null and empty
     * alike.
     */
    @SerializedName("latex_list")
    @Expose
    private List<String> latexList = null;
    /**
     * The score arrives as a string, not a number, so callers must parse it before comparing.
     */
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("error")
    @Expose
    private String error;

    public void setMode(Object mode) {
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public void setTimeStamp(Object timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setWebhook(Object webhook) {
        this.webhook = webhook;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Object getMode() {
        return mode;
    }

    public String getProvider() {
        return provider;
    }

    public String getScore() {
        return score;
    }

    public Object getText() {
        return text;
    }

    public Object getTimeStamp() {
        return timeStamp;
    }

    public Object getWebhook() {
        return webhook;
    }

    public String getError() {
        return error;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setLatexNormal(String latexNormal) {
        this.latexNormal = latexNormal;
    }

    public String getLatexNormal() {
        return latexNormal;
    }

    public String getLocale() {
        return locale;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setText(Object text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getLatexList() {
        return latexList;
    }

    public void setLatexList(List<String> latexList) {
        this.latexList = latexList;
    }

}
