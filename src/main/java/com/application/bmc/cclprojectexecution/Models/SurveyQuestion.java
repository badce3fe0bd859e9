/*
 * Holds one survey question with its form id, its text and its answer, plus a selection flag.
 */
package com.application.bmc.cclprojectexecution.Models;

public class SurveyQuestion {
    String  MFormId, QuestionId, Question, Answer ;
    /**
     * A primitive boolean, so it starts false and can never be null; its getter uses the is-prefix
     * form for booleans, isCheckSelection.
     */
    boolean  checkSelection;

    public String getMFormId() {
        return MFormId;
    }

    public void setMFormId(String MFormId) {
        this.MFormId = MFormId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public boolean isCheckSelection() {
        return checkSelection;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }


    @Override
    public String toString() {
        // Puts a space before Answer, so "Yes" renders as " Yes", and a null Answer renders as "
        // null" through string concatenation.
        return " " + Answer;
    }
}
