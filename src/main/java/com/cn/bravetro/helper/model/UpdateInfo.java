package com.cn.bravetro.helper.model;

/**
 * Plain holder; score and questionId default to zero until set.
 */
public final class UpdateInfo {
    public String testId;

    public String userAnswerReadable;

    public String userAnswer;

    public int score;

    public int questionId;

    public UpdateInfo() {
    }
}
