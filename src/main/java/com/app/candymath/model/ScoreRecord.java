package com.app.candymath.model;

/**
 * One saved result: the row of score_detail that ScoreDao stores and reads back. The counts are
 * kept as the text the result screen shows.
 */
public class ScoreRecord {
    public String name;
    public String operation;
    public String level;
    /**
     * The right, wrong and skipped counts, in the same order as the result screen shows them.
     */
    public String rQuestions;
    public String wQuestions;
    public String sQuestions;
    public String totalScore;
}
