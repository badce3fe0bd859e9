/*
 * Holds one answer option with its id, its type and an editability flag, all as strings, and
 * renders as the answer text.
 */
package com.application.bmc.cclprojectexecution.Models;

public class SurveyAnswers {
    String AnswerId;
    String Answer;
    String Type,IsEditable;

    public String getIsEditable() {
        return IsEditable;
    }

    public void setIsEditable(String isEditable) {
        IsEditable = isEditable;
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @Override
    public String toString() {
        // Returns the raw Answer field, so an option with no answer set gives null; Type and
        // IsEditable are stored here but never interpreted.
        return Answer ;
    }
}
