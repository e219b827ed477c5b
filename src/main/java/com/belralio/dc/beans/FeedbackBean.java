/*
 * Represents one selectable feedback option: a fixed code, editable problem text, and a checked
 * flag that starts false and can be toggled.
 */
package com.belralio.dc.beans;

public class FeedbackBean {

    /**
     * Set only by the constructor, since the class has no setter for it.
     */
    private String code;
    private String problem;
    private boolean checked;

    public FeedbackBean(String code, String problem) {
        this.code = code;
        this.problem = problem;
        checked = false;
    }
    public String getCode() {
        return code;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
