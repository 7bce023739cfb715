package com.cn.bravetro.helper.model;

import java.util.List;

/**
 * One row of the content table, as ContentService fills it; text fields are never null.
 */
public final class ContentEntity {
    public int id;

    public String title;

    public String title2;

    public String content;

    public String content2;

    public String choice1;

    public String choice2;

    public String choice3;

    public String choice4;

    public String choice5;

    public String choice6;

    /**
     * Holds the right option's text in non-random tests; TestActivity compares it with each
     * option.
     */
    public String chosen;

    public int choiceType;

    public String label1;

    public String label2;

    public String label3;

    public String label4;

    public String label5;

    public String answer;

    public String explanation;

    public String soundName;

    /**
     * TestActivity skips empty entries when it builds subItems from this.
     */
    public String[] choiceArray;

    public String choiceText;

    /**
     * The test answer joined from test_question; set only by getTestQuestions.
     */
    public UpdateInfo answerInfo;

    /**
     * The options shown by ContentService.buildHtml.
     */
    public List<ContentEntity> subItems;

    public ContentEntity() {
    }
}
