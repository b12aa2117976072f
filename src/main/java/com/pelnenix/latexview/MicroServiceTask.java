/*
 * Holds one micro service render job: the inputs (LaTeX or inline text, font size), the
 * RenderCallback to notify, and the outputs (HTML, error, size). Each task takes a process-wide
 * increasing id that toJson sends out and updateFromJson requires back, so a reply can only fill
 * in its own task.
 */
package com.pelnenix.latexview;

import org.json.JSONException;
import org.json.JSONObject;

class MicroServiceTask {
    /**
     * Shared by both constructors; ids start at 0 and increase with each task created.
     */
    private static int nextTaskId = 0; 

    private int taskId;
    
	// input parameters
	private String latex;
	private float fontSize = 20f;
	// output parameters
	private String html;
	private Error error;
	private float width;
	private float height;
	private RenderCallback callback;
	
	private boolean inlineText;
	
	MicroServiceTask(String latex, float fontSize, RenderCallback callback) {
        this.taskId = nextTaskId++;
		this.latex = latex;
		this.fontSize = fontSize;
		this.inlineText = false;
		this.callback = callback;
	}
	
	/**
	 * fontSize is not set here, so inline-text tasks keep the default of 20.
	 */
	MicroServiceTask(String latex, boolean inlineText, RenderCallback callback) {
        this.taskId = nextTaskId++;
		this.latex = latex;
		this.inlineText = inlineText;
		this.callback = callback;
	}

	Error getError() {
		return error;
	}

	float getFontSize() {
		return fontSize;
	}

	public float getHeight() {
		return height;
	}

	String getHtml() {
		return html;
	}

	boolean isInlineText() {
		return inlineText;
	}

	String getLatex() {
		return latex;
	}

    int getTaskId() {
        return taskId;
    }

	RenderCallback getCallback() {
		return callback;
	}

	public float getWidth() {
		return width;
	}
	
	/**
	 * Only taskId, latex and fontSize are serialized. A JSONException is printed, and the object
	 * is returned with whatever keys were already added.
	 */
	JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
			json.put("taskId", this.taskId);
			json.put("latex", this.latex);
			json.put("fontSize", this.fontSize);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        
        return json;
	}

	void setHtml(String html) {
		this.html = html;
	}

	public void setWidth(float width) {
		this.width = width;
	}
	
	public void setHeight(float height) {
		this.height = height;
	}
	

	/**
	 * Throws if taskId is missing or does not match this task. A missing or null html, error or
	 * size counts as absent: html and error become null and the size becomes 0x0.
	 */
	public void updateFromJson(JSONObject json) throws Exception  {
            int jsonTaskId = json.getInt("taskId");
            if(jsonTaskId != this.taskId)
                throw new Exception("MicroServiceTask trying to update task from JSON object with unmatched taskId");

            this.html = json.isNull("html") ? null : json.getString("html");
            this.error = json.isNull("error") ? null : new Error(json.getString("error"));

            if(json.isNull("size")) {
                this.width = 0;
                this.height = 0;
            } else {
                JSONObject size = json.getJSONObject("size");
                this.width = (float) size.getDouble("width");
                this.height = (float) size.getDouble("height");
            }

	}

}
