/*
 * Holds one question id, answer id and free-text value as strings.
 */
package com.application.bmc.cclprojectexecution.Models;

public class QuestionAndAnswerJson {
    String QuestionId, AnswerId,Other;


    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    /**
     * The free text is stored in the field Other, so bean-style access sees a property named text
     * while the field itself is named Other.
     */
    public String getText() {
        return Other;
    }

    public void setText(String text) {
        this.Other = text;
    }
}
