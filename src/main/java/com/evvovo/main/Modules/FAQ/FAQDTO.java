/*
 * One question and answer with its ID and date. Question and Answer are public as well as reached
 * through accessors, and Date can only be set.
 */
package com.evvovo.main.Modules.FAQ;

public class FAQDTO {
    long ID;
    public String Question;
    public String Answer;
    String Date;

    public long getID() {
        return ID;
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

    public void setDate(String date) {
        Date = date;
    }
}
